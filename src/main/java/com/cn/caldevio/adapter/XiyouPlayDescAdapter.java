/*
 * Shows a list of "label: value" lines, with one new MyTextView per row. The label comes from the
 * resource array my_titles_xiyou_descr at the same position, and the whole line is passed through
 * LanguageSwitchUtil.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import com.cn.caldevio.R;
import com.cn.caldevio.myview.MyTextView;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.ArrayList;
import java.util.List;

public class XiyouPlayDescAdapter extends SimpleBaseAdapter<String> {
	List<String> my_titles = new ArrayList<String>();

	public XiyouPlayDescAdapter(Context context, List<String> list) {
		super(context, list);
		// Labels are read once here, so every row position must exist in both this array and the
		// list.
		TypedArray arr_wei = context.getResources().obtainTypedArray(
                R.array.my_titles_xiyou_descr);
        for (int i = 0; i < arr_wei.length(); i++){
	            my_titles.add(arr_wei.getString(i));
        }
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds a new view on every call and ignores convertView.
		MyTextView desr = new MyTextView(context);
		desr.setTextSize(2, 18);
		// The first row gets a top padding of 10 instead of 5.
		if (position == 0)
			desr.setPadding(12, 10, 12, 5);
		else
			desr.setPadding(12, 5, 12, 5);
		desr.setText(LanguageSwitchUtil.getSwiStringSimple((my_titles.get(position) + ": " + list.get(position))));
		return desr;
	}

}
