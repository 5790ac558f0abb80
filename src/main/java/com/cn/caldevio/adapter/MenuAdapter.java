/*
 * Shows ChannelBean entries as menu rows, each with a title and a right-side picture. getView
 * inflates menu_item_two for the "lading" and "slf" languages and menu_item otherwise, then caches
 * the views in a ViewHolder stored as the row's tag. Each title passes through LanguageSwitchUtil.
 * The picture is picked by channel type: fixed drawables for "100" and "100juhe", otherwise the
 * bean's image loaded through SelfFinalBitmap.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.bitmap.SelfFinalBitmap;
import com.cn.caldevio.model.ChannelBean;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
	private Context context;
	private List<ChannelBean> list;
	private SelfFinalBitmap fb;

	class ViewHolder {
		private TextView title;
		private ImageView rightImg;
	}

	public MenuAdapter(Context context, List<ChannelBean> list) {
		this.context = context;
		this.list = list;
		fb = SelfFinalBitmap.create(context);// 实例化
	}

	private void resetViews(ViewHolder viewHolder) {
		viewHolder.rightImg.setImageBitmap(null);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View contview, ViewGroup group) {
		ViewHolder viewHolder = null;
		if (contview == null) {
			viewHolder = new ViewHolder();
			// The layout is chosen only when a row is first inflated, so a recycled row keeps the
			// layout of the language active at that time.
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				contview = LayoutInflater.from(context).inflate(
						R.layout.menu_item, null);
			} else if ("lading".equals(MyLanguage.getInstance()
					.getLgage())) {
				contview = LayoutInflater.from(context).inflate(
						R.layout.menu_item_two, null);
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				contview = LayoutInflater.from(context).inflate(
						R.layout.menu_item_two, null);
			} else {
				contview = LayoutInflater.from(context).inflate(
						R.layout.menu_item, null);
			}

			viewHolder.rightImg = (ImageView) contview
					.findViewById(R.id.menu_item_right_pic);
			viewHolder.title = (TextView) contview
					.findViewById(R.id.menu_item_menu_juhe);
			contview.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contview.getTag();
		}
		String switchTitle = LanguageSwitchUtil.getSwiStringSimple(list.get(
				position).getTitle());
		// A null or empty converted title leaves the TextView's earlier text in place, which on a
		// recycled row is the previous item's title.
		if (switchTitle != null && switchTitle.length() > 0) {
			viewHolder.title.setText(switchTitle);
		}
		// equals is called on the channel type itself, so every ChannelBean needs a non-null type.
		if (list.get(position).getChannelType().equals("100")) {
			viewHolder.rightImg.setImageResource(R.drawable.xiyou_channel_pic);
		} else if (list.get(position).getChannelType().equals("100juhe")) {
			viewHolder.rightImg.setImageResource(R.drawable.juhe_sign_pic);
		} else {
			// Any other type loads the bean's image URL into the recycled ImageView, replacing the
			// fixed drawable it may hold.
			fb.display(viewHolder.rightImg, list.get(position).getImage());
		}
		return contview;
	}
}
