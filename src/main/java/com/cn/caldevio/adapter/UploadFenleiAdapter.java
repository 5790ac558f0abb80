/*
 * Binds each category entry to one text row. A recycled row is reused, otherwise item_textviw is
 * inflated, and the title is shown after passing through LanguageSwitchUtil.getSwiStringSimple.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.caldevio.R;
import com.cn.caldevio.model.UploadFenleiBean;
import com.cn.caldevio.myview.MyTextView;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.List;

/**
 * 上传视频时选择分类的列表，一行一个分类名称
 */
public class UploadFenleiAdapter extends SimpleBaseAdapter<UploadFenleiBean> {

	public UploadFenleiAdapter(Context context, List<UploadFenleiBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflated root itself is cast to MyTextView, so item_textviw must have that view as
		// its root.
		MyTextView myTextView = (MyTextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_textviw, parent, false));
		myTextView.setText(LanguageSwitchUtil.getSwiStringSimple(list.get(position).title));
		return myTextView;
	}
}
