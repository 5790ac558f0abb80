/*
 * Holds the list of section items. For each item, the row type comes from whichever
 * ItemViewDelegate registered on it returns true from isForViewType.
 */
package com.cn.caldevio.onelevelpager.vip.adapter;

import android.content.Context;

import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class VipInfoAdapter extends MultiItemTypeAdapter<VIpInfoEntity.DataBean.TypeUrlBean> {

    public VipInfoAdapter(final Context context, List<VIpInfoEntity.DataBean.TypeUrlBean> datas) {
        super(context, datas);
    }
}
