/*
 * Callbacks a screen implements to receive single-video pages, load errors, the end-of-data signal
 * and the load-more state.
 */
package com.cn.caldevio.onelevelpager.modle;

import base.BaseView;

import com.cn.caldevio.onelevelpager.bean.SingleVideosBean;

public interface SingleVideoView extends BaseView{
    void loadDataFirst(SingleVideosBean singleVideosBean);

    void loadDataMore(SingleVideosBean singleVideosBean);

    void loadDataError(String message);

    void noMoreData();

    void loadMoreState(boolean state);
}
