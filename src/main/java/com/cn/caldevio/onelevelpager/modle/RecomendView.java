/*
 * These callbacks take the first HomeModelBean list, a further ShipBean, error text, a boolean
 * noData for the load-more state, and a no-more-data signal.
 */
package com.cn.caldevio.onelevelpager.modle;

import base.BaseView;

import com.cn.caldevio.onelevelpager.bean.HomeModelBean;
import com.cn.caldevio.onelevelpager.bean.ShipBean;

import java.util.List;

public interface RecomendView extends BaseView {

    void loadDataFirst(List<HomeModelBean> shipBean);

    void loadDataMore(ShipBean ShipSmallBean);


    void loadDataError(String msg);

    void loadMoreState(boolean noData);


    void noMoreData();

}
