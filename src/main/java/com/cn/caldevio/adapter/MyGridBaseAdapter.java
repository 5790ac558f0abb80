/*
 * An abstract BaseAdapter that redeclares the four adapter methods abstract, so each subclass must
 * supply all of them.
 */
package com.cn.caldevio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class MyGridBaseAdapter extends BaseAdapter {

	@Override
	public abstract int getCount();

	@Override
	public abstract Object getItem(int position);

	@Override
	public abstract long getItemId(int position);

	@Override
	public abstract View getView(int position, View convertView,
			ViewGroup parent);

}
