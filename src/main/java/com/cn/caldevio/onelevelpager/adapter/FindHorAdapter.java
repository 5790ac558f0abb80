/*
 * Supplies Find shortcut beans to CellAdapter with the module layout and span 0, so pictures
 * aren't column-fitted; getImage and getTitle feed each cell.
 */
package com.cn.caldevio.onelevelpager.adapter;

import android.content.Context;

import com.cn.caldevio.R;
import com.cn.caldevio.onelevelpager.bean.FindBean;
import com.cn.caldevio.utils.FinalBitmap;

import java.util.List;

/**
 * The Find page's shortcut cells: icon and name.
 */
public class FindHorAdapter extends CellAdapter<FindBean.DataBean.ModerListBean> {

    public FindHorAdapter(Context context, List<FindBean.DataBean.ModerListBean> list) {
        super(FinalBitmap.create(context), list, R.layout.find_item_module, 0, FindBean.DataBean.ModerListBean::getImage, FindBean.DataBean.ModerListBean::getTitle);
    }
}
