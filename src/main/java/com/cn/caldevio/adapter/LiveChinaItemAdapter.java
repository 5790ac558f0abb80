/*
 * Binds live-channel items to rows of a thumbnail and a title, placing the thumbnail on the right
 * for the "alb" language and on the left otherwise. Each bind sizes the visible image from the
 * display width and shows a placeholder. It then loads the item's image through SelfFinalBitmap
 * when one is given.
 */
package com.cn.caldevio.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.bitmap.SelfFinalBitmap;
import com.cn.caldevio.model.LiveChinaItemBean;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.List;

public class LiveChinaItemAdapter extends SimpleBaseAdapter<LiveChinaItemBean> {
	private SelfFinalBitmap fb;

	public LiveChinaItemAdapter(Context context, List<LiveChinaItemBean> list) {
		super(context, list);
		fb = SelfFinalBitmap.create(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_live_china, parent, false);
			holder = new ViewHolder();
			holder.item_live_china_left_img = (ImageView) convertView.findViewById(R.id.item_live_china_left_img);
			holder.item_live_china_title = (TextView) convertView.findViewById(R.id.item_live_china_title);
			holder.item_live_china_right_img = (ImageView) convertView.findViewById(R.id.item_live_china_right_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The context is cast to Activity, so this adapter must be built with an Activity context.
		// The image is (display[0] - 12)/3 wide at 4:3, so 1080 gives 356 by 267.
		int[] display = CommonUtils.getDisplay((Activity) context);
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			holder.item_live_china_left_img.setVisibility(View.GONE);
			holder.item_live_china_right_img.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams lp = holder.item_live_china_right_img.getLayoutParams();
			lp.width = (display[0] - 12) / 3;
			lp.height = ((display[0] - 12) / 3) / 4 * 3;
			// 默认图片
			holder.item_live_china_right_img.setImageResource(R.drawable.unload_bg4);
			if (!TextUtils.isEmpty(list.get(position).image)) {
				// 设置图片
				fb.display(holder.item_live_china_right_img, list.get(position).image);
			}

		}else{
			holder.item_live_china_left_img.setVisibility(View.VISIBLE);
			holder.item_live_china_right_img.setVisibility(View.GONE);
			ViewGroup.LayoutParams lp = holder.item_live_china_left_img.getLayoutParams();
			lp.width = (display[0] - 12) / 3;
			lp.height = ((display[0] - 12) / 3) / 4 * 3;
			// 默认图片
			holder.item_live_china_left_img.setImageResource(R.drawable.unload_bg4);
			if (!TextUtils.isEmpty(list.get(position).image)) {
				// 设置图片
				fb.display(holder.item_live_china_left_img, list.get(position).image);
			}
				
		}

		// Titles are set only when non-empty and pass through getSwiStringSimple first.
		if (!TextUtils.isEmpty(list.get(position).title)) {
			holder.item_live_china_title.setText(LanguageSwitchUtil.getSwiStringSimple(list.get(position).title));
		}
		return convertView;
	}

	class ViewHolder {
		ImageView item_live_china_left_img, item_live_china_right_img;
		TextView item_live_china_title;
	}

}
