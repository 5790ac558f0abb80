package com.cn.caldevio.onelevelpager.vip.adapter;

import android.view.LayoutInflater;

import com.cn.caldevio.R;
import com.cn.caldevio.onelevelpager.adapter.CellAdapter;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;
import com.cn.caldevio.utils.FinalBitmap;

import java.util.List;

/**
 * Grid cells of a VIP section (model types "2" and "4"): picture (posters in three columns, 4:3 in
 * two) and title.
 */
public class VipItemAdapter extends CellAdapter<VIpInfoEntity.DataBean.InfoUrlBean> {

    public VipItemAdapter(LayoutInflater inflater, FinalBitmap finalBitmap, List<VIpInfoEntity.DataBean.InfoUrlBean> list, int spanCount) {
        // Any spanCount other than 3 is treated as 2. For example, 4 gives the two-column 4:3
        // pictures.
        super(finalBitmap, list, R.layout.home_item_grid, spanCount == 3 ? 3 : 2, VIpInfoEntity.DataBean.InfoUrlBean::getVideoImage, VIpInfoEntity.DataBean.InfoUrlBean::getTitle);
    }
}
