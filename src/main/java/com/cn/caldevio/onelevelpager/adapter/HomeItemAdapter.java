package com.cn.caldevio.onelevelpager.adapter;

import android.content.Context;

import com.cn.caldevio.R;
import com.cn.caldevio.onelevelpager.bean.ItemListBean;
import com.cn.caldevio.utils.FinalBitmap;

import java.util.List;

/**
 * Grid cells of a Home/Find section: picture (2:3 posters in three columns, 4:3 in two) and
 * title; the Find grid also shows the play mark on playable items.
 */
public class HomeItemAdapter extends CellAdapter<ItemListBean> {

    private final boolean mShowPlay;

    public HomeItemAdapter(Context context, List<ItemListBean> list, int spanCount) {
        this(context, list, spanCount, false);
    }

    public HomeItemAdapter(Context context, List<ItemListBean> list, int spanCount, boolean showPlay) {
        // Any span other than 3 is treated as 2, for example 1 or 4 give two columns.
        super(FinalBitmap.create(context), list, R.layout.home_item_grid, spanCount == 3 ? 3 : 2, ItemListBean::getVideoPicAdd, ItemListBean::getTitle);
        mShowPlay = showPlay;
    }

    @Override
    protected boolean showsPlay(ItemListBean bean) {
        return mShowPlay && !"4".equals(bean.getPagetype()) && !"5".equals(bean.getPagetype());
    }
}
