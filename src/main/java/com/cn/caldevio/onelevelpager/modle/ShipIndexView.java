/*
 * Callbacks a screen implements to receive ship data pages, load errors, the end-of-data signal
 * and the load-more state.
 */
package com.cn.caldevio.onelevelpager.modle;

import base.BaseView;

import com.cn.caldevio.onelevelpager.bean.ShipBean;

public interface ShipIndexView extends BaseView{
    void loadDataFirst(ShipBean shipBean);

    void loadDataMore(ShipBean shipBean);

    void loadDataError(String message);

    void noMoreData();

    void loadMoreState(boolean state);
}
