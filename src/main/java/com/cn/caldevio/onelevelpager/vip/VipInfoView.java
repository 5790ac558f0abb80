/*
 * Callback through which the presenter hands the page its section list.
 */
package com.cn.caldevio.onelevelpager.vip;

import com.cn.base.BaseView;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;

import java.util.List;

public interface VipInfoView extends BaseView {
    void onData(List<VIpInfoEntity.DataBean.TypeUrlBean>  list);
}
