/*
 * Builds the cells of a horizontal VIP strip by giving CellAdapter a fixed layout, a 0 count
 * argument, and getters for each video's picture and title.
 */
package com.cn.caldevio.onelevelpager.vip.adapter;

import android.view.LayoutInflater;

import com.cn.caldevio.R;
import com.cn.caldevio.onelevelpager.adapter.CellAdapter;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;
import com.cn.caldevio.utils.FinalBitmap;

import java.util.List;

/**
 * Cells of a horizontal VIP strip (model type "1"): picture and title.
 */
public class VipHorAdapter extends CellAdapter<VIpInfoEntity.DataBean.InfoUrlBean> {

    public VipHorAdapter(LayoutInflater inflater, FinalBitmap finalBitmap, List<VIpInfoEntity.DataBean.InfoUrlBean> list) {
        super(finalBitmap, list, R.layout.home_item_hor, 0, VIpInfoEntity.DataBean.InfoUrlBean::getVideoImage, VIpInfoEntity.DataBean.InfoUrlBean::getTitle);
    }
}
