package com.cn.caldevio.onelevelpager.adapter;

import android.content.Context;

import com.cn.caldevio.R;
import com.cn.caldevio.onelevelpager.bean.ItemListBean;
import com.cn.caldevio.utils.FinalBitmap;

import java.util.List;

/**
 * Cells of a horizontal Home strip (section type "1"): picture and title.
 */
public class HomeHorAdapter extends CellAdapter<ItemListBean> {

    public HomeHorAdapter(Context context, List<ItemListBean> list) {
        // Span 0: the strip cells keep their layout size and title gravity.
        super(FinalBitmap.create(context), list, R.layout.home_item_hor, 0, ItemListBean::getVideoPicAdd, ItemListBean::getTitle);
    }
}
