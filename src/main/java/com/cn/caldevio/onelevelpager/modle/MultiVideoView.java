/*
 * Receives first and further MultiVideosBean results, plus error text. MultiVideoPresenter never
 * calls loadMoreState or noMoreData.
 */
package com.cn.caldevio.onelevelpager.modle;

import base.BaseView;

import com.cn.caldevio.onelevelpager.bean.MultiVideosBean;

public interface MultiVideoView extends BaseView {

    void loadDataFirst(MultiVideosBean shipBean);

    void loadDataMore(MultiVideosBean ShipSmallBean);

    void loadDataError(String msg);

    void loadMoreState(boolean noData);


    void noMoreData();

}
