/*
 * This is the view side of LiveChinaInfoPresenter: it receives the loaded info list, or the text
 * of a failed request.
 */
package com.cn.caldevio.onelevelpager.modle;

import base.BaseView;

import com.cn.caldevio.onelevelpager.bean.LiveChinaInfoBean;

import java.util.List;

public interface LiveChinaInfoView extends BaseView {

    void loadDataFirst(List<LiveChinaInfoBean> shipBean);


    void loadDataError(String msg);

}
