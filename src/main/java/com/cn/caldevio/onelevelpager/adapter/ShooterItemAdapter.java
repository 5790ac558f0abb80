/*
 * Passes shooter feed items to CellAdapter with the grid layout, the caller's span count and the
 * shared FinalBitmap; a span of 0 skips column fitting.
 */
package com.cn.caldevio.onelevelpager.adapter;

import android.view.LayoutInflater;

import com.cn.caldevio.R;
import com.cn.caldevio.onelevelpager.bean.ShooterBean;
import com.cn.caldevio.utils.FinalBitmap;

import java.util.List;

/**
 * Grid cells of the shooter feed: picture and title.
 */
public class ShooterItemAdapter extends CellAdapter<ShooterBean.DataBean> {

    public ShooterItemAdapter(LayoutInflater inflater, FinalBitmap finalBitmap, List<ShooterBean.DataBean> list, int spanCount) {
        super(finalBitmap, list, R.layout.home_item_grid, spanCount, ShooterBean.DataBean::getVideoPicAdd, ShooterBean.DataBean::getTitle);
    }
}
