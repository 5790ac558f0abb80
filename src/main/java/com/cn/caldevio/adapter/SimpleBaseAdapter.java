/*
 * Shared base for list adapters: it counts a null list as empty and uses the position as the item
 * id, so subclasses only build rows.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：保存 context 和数据 list，子类只写 getView
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> list;

	public SimpleBaseAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this does not guard against a null list.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
