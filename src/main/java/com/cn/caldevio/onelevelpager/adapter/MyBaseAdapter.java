/*
 * Implements count, item lookup and position-as-id over the items list, treating a null list as
 * empty so subclasses only write getView.
 */
package com.cn.caldevio.onelevelpager.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：子类把数据放进 items
 */
public abstract class MyBaseAdapter extends BaseAdapter {
	protected List items;

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
