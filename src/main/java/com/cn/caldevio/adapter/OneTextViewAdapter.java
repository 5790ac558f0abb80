/*
 * Lists HuodongBean titles, one MyTextView row per entry, each title converted by
 * LanguageSwitchUtil.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.caldevio.R;
import com.cn.caldevio.model.HuodongBean;
import com.cn.caldevio.myview.MyTextView;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.List;

public class OneTextViewAdapter extends SimpleBaseAdapter<HuodongBean> {

	public OneTextViewAdapter(Context context, List<HuodongBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused; the layout's root
		// must be a MyTextView for the cast below.
		View layout = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.item_textviw,
						parent, false);
		MyTextView myTextView = (MyTextView) layout;
		myTextView.setText(LanguageSwitchUtil.getSwiStringSimple(list.get(position).title));
		return layout;
	}
}
