package com.cn.caldevio.onelevelpager.adapter;

import android.content.Context;

import com.cn.caldevio.R;
import com.cn.caldevio.onelevelpager.bean.ShipBean;
import com.cn.caldevio.utils.FinalBitmap;

import java.util.List;

/**
 * Cells of a horizontal section of the ship index (type "12"): picture and title.
 */
public class ShipHorizontalAdapter extends CellAdapter<ShipBean.DataBean.ListBean.ItemsBean> {

    public ShipHorizontalAdapter(Context context, List<ShipBean.DataBean.ListBean.ItemsBean> list) {
        // This uses the same picture and title getters as ShipItemAdapter. Only the horizontal
        // layout and the span count 0 differ.
        super(FinalBitmap.create(context), list, R.layout.home_item_hor, 0, ShipBean.DataBean.ListBean.ItemsBean::getImgUrl, ShipBean.DataBean.ListBean.ItemsBean::getTitle);
    }
}
