/*
 * Callbacks the presenter drives: a full list with its row layout on refresh, appended rows on
 * load-more, an empty state, and the end of paging.
 */
package com.cn.caldevio.floorpager.mepurchase.view;

import com.cn.base.BaseView;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;

import java.util.List;

public interface MePurchaseVideoView extends BaseView{
    void onMePurchaseVideoContent(List<VIpInfoEntity.DataBean.InfoUrlBean> data, int layoutId);
    void onMePurchaseVideoLoadMoreContent(List<VIpInfoEntity.DataBean.InfoUrlBean> data);
    void onNoData();
    void onStopLoadMoreData(boolean refreshing);
}
