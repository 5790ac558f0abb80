/*
 * A plain holder for a home row's label, more button and views.
 */
package com.cn.caldevio.onelevelpager.adapter;

import android.view.View;

import com.cn.caldevio.widget.AlbTextView;

public class HomeItemHolder {
	public AlbTextView mLabel;
	public View mMore;
	public View convertView;
	public View mItemView;
}
