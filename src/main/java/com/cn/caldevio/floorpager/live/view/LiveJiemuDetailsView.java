/*
 * Declares the view callback that receives a program list to show through an adapter.
 */
package com.cn.caldevio.floorpager.live.view;

import com.cn.base.BaseView;
import com.cn.caldevio.floorpager.live.entity.JieMuListBean;

import java.util.List;

public interface LiveJiemuDetailsView extends BaseView {
    void setAdapter(List<JieMuListBean.ProgramBean> bean);
}
