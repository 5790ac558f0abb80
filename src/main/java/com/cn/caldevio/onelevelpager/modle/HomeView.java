/*
 * These are the home-screen callbacks. HomePresenter calls only loadDataFirst, loadDataError and
 * hideLoading; it does not call loadDataMore, loadMoreState or noMoreData.
 */
package com.cn.caldevio.onelevelpager.modle;

import base.BaseView;

import com.cn.caldevio.onelevelpager.bean.HomeModelBean;
import com.cn.caldevio.onelevelpager.bean.ShipBean;

import java.util.List;

public interface HomeView extends BaseView {

    void loadDataFirst(List<HomeModelBean> shipBean);

    void loadDataMore(ShipBean ShipSmallBean);


    void loadDataError(String msg);

    void loadMoreState(boolean noData);


    void noMoreData();

}
