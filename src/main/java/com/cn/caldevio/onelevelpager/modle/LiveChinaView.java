/*
 * Receives from LiveChinaPresenter either the loaded LiveChinaBean list or the failure message as
 * text.
 */
package com.cn.caldevio.onelevelpager.modle;

import base.BaseView;

import com.cn.caldevio.onelevelpager.bean.LiveChinaBean;

import java.util.List;

public interface LiveChinaView extends BaseView {

    void loadDataFirst(List<LiveChinaBean> shipBean);


    void loadDataError(String msg);

}
