package com.cn.caldevio.onelevelpager.adapter;

import android.content.Context;

import com.cn.caldevio.R;
import com.cn.caldevio.onelevelpager.bean.ShipBean;
import com.cn.caldevio.utils.FinalBitmap;

import java.util.List;

/**
 * Cells of a two-column section of the ship index (type "2"): picture and title.
 */
public class ShipItemAdapter extends CellAdapter<ShipBean.DataBean.ListBean.ItemsBean> {

    public ShipItemAdapter(Context context, List<ShipBean.DataBean.ListBean.ItemsBean> list) {
        // Span count 2 matches the two-column section. The picture comes from imgUrl, not from
        // bigImgUrl.
        super(FinalBitmap.create(context), list, R.layout.home_item_grid, 2, ShipBean.DataBean.ListBean.ItemsBean::getImgUrl, ShipBean.DataBean.ListBean.ItemsBean::getTitle);
    }
}
