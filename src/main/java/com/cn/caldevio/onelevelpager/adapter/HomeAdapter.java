package com.cn.caldevio.onelevelpager.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter of the Home/Find list: each row is a ready-built view (HomeItemHolder.convertView,
 * keyed by row index); the item list only gives the row count. Rows are never converted into
 * each other.
 */
public class HomeAdapter extends BaseAdapter {

    private final Context mContext;
    private List mItems;
    /**
     * Row index to a pre-built row; set before the list draws, and keyed by the same indices as
     * the items.
     */
    private SparseArray<HomeItemHolder> mConvertViews = new SparseArray<>();

    public HomeAdapter(Context context) {
        mContext = context;
    }

    /**
     * The items only set the row count; what each row shows comes from mConvertViews.
     */
    public void setItems(List items) {
        mItems = items;
    }

    public void setConvertViews(SparseArray<HomeItemHolder> convertViews) {
        mConvertViews = convertViews;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * The list calls this only for positions under getCount, so a null list is never read.
     */
    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Telling the list to ignore the view type keeps it from recycling one row's view into
     * another.
     */
    @Override
    public int getItemViewType(int position) {
        return AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never used; each row returns its own stored view.
        HomeItemHolder holder = mConvertViews.get(position);
        if (holder == null || holder.convertView == null) {
            // a row without a built view (unknown type) stays empty
            return new View(mContext);
        }
        return holder.convertView;
    }
}
