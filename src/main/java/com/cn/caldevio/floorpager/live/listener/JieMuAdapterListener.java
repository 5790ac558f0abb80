package com.cn.caldevio.floorpager.live.listener;

import com.cn.caldevio.floorpager.live.entity.JieMuListBean;

/**
 * Callback from a day page to its host, giving the page index and the programme clicked.
 */
public interface JieMuAdapterListener {
    /**
     * 事件源 当前的页面，点击的那样哦一个，对应的数据源
     *
     * @param page
     * @param bean
     */
    void onPageItemClickListener(int page, JieMuListBean.ProgramBean bean);
}
