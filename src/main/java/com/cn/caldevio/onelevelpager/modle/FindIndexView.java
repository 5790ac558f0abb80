/*
 * These are the callbacks FindIndexPresenter drives: the loaded FindBean, or the error text from a
 * failed load.
 */
package com.cn.caldevio.onelevelpager.modle;

import base.BaseView;

import com.cn.caldevio.onelevelpager.bean.FindBean;

public interface FindIndexView extends BaseView {

    void loadDataFirst(FindBean ShipBean);


    void loadDataError(String msg);

}
