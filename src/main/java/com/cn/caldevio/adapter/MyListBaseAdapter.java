/*
 * An abstract BaseAdapter that forces subclasses to implement the four adapter methods and offers
 * colorRes, two ARGB colours for subclasses to use.
 */
package com.cn.caldevio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class MyListBaseAdapter extends BaseAdapter {
	public int[] colorRes = new int[] { 0xffadcb95, 0xff7fbed3 };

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
