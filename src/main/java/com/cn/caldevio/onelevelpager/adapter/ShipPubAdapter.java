package com.cn.caldevio.onelevelpager.adapter;

import android.content.Context;

import com.cn.caldevio.onelevelpager.bean.ShipBean;
import com.cn.caldevio.utils.FinalBitmap;

import java.util.List;

/**
 * Rows of a vertical section of the ship index (type "13"): picture beside the title.
 */
public class ShipPubAdapter extends CellAdapter<ShipBean.DataBean.ListBean.ItemsBean> {

    public ShipPubAdapter(Context context, List<ShipBean.DataBean.ListBean.ItemsBean> list) {
        // This shares pubLayout() with HomePubAdapter but, unlike it, does not override info.
        super(FinalBitmap.create(context), list, pubLayout(), 0, ShipBean.DataBean.ListBean.ItemsBean::getImgUrl, ShipBean.DataBean.ListBean.ItemsBean::getTitle);
    }
}
