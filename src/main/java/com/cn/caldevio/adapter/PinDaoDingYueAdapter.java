/*
 * Fills a grid of square channel tiles, each with a name, an image and an add marker. Tile size is
 * derived from the width passed in. The marker's visibility depends on the channel type and on the
 * class-wide signPic flag set through setSignPic.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.bitmap.SelfFinalBitmap;
import com.cn.caldevio.model.ChannelBean;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.UCNTVUtils;

import java.util.List;

public class PinDaoDingYueAdapter extends BaseAdapter {
	private Context context;
	private List<ChannelBean> list;

	private SelfFinalBitmap finalBitmap;

	private int width;
	
	/**
	 * Static, so one setSignPic call affects every instance; 1 shows the add marker on ordinary
	 * channels, and any other value hides it.
	 */
	private static int signPic;

	public PinDaoDingYueAdapter(Context context, List<ChannelBean> list, int width) {
		this.context = context;
		this.list = list;
		this.width = width;
		finalBitmap = SelfFinalBitmap.create(context);
	}

	/**
	 * Clears the bitmap before binding so a recycled tile does not keep the previous channel's
	 * image.
	 */
	private void resetViews(ViewHolder viewHolder){
		viewHolder.img.setImageBitmap(null);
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
		return position;
	}

	public static void setSignPic(int sign){
		signPic = sign;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();

			View v = LayoutInflater.from(context).inflate(
					R.layout.pindao_dingyue_layout, null);

			viewHolder.name = (TextView) v.findViewById(R.id.dingyue_channel_name);
			viewHolder.img = (ImageView) v
					.findViewById(R.id.pindao_dingyue_img);
			viewHolder.addPic = (ImageView) v.findViewById(R.id.pindao_dingyue_add);
			
			RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.dingyue_layout);
			ViewGroup.LayoutParams params = rl.getLayoutParams();
			// Tiles are square, each a third of the width left after 20dp; e.g. width 1080 px with
			// 20dp at 60 px gives (1080 - 60) / 3 = 340 px.
			params.width = (width - UCNTVUtils.dip2px(context, 20)) / 3; 
			params.height = (width - UCNTVUtils.dip2px(context, 20)) / 3; 
			
			v.setTag(viewHolder);

			convertView = v;

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		resetViews(viewHolder);

		String str = LanguageSwitchUtil.getSwiStringSimple(list.get(position).getTitle());
		if(str != null && str.length() > 0)
			viewHolder.name.setText(str);

		// getChannelType must not be null, as equals is called on it. Types "000", "01", "05",
		// "99", "98" and "100" never show the marker.
		if ((list.get(position).getChannelType()).equals("000")) {
			viewHolder.addPic.setVisibility(View.GONE);
		}else if(list.get(position).getChannelType().equals("01")){
			viewHolder.addPic.setVisibility(View.GONE);
		}else if(list.get(position).getChannelType().equals("05")){
			viewHolder.addPic.setVisibility(View.GONE);
		}else if(list.get(position).getChannelType().equals("99")){
			viewHolder.addPic.setVisibility(View.GONE);
		}else if(list.get(position).getChannelType().equals("98")){
			viewHolder.addPic.setVisibility(View.GONE);
		}else if(list.get(position).getChannelType().equals("100")){
			viewHolder.addPic.setVisibility(View.GONE);
		}else{
			if(signPic == 1){
				viewHolder.addPic.setVisibility(View.VISIBLE);
			}
			else{
				viewHolder.addPic.setVisibility(View.GONE);
			}
			
		}
		
		// "000" and "100" use bundled drawables; every other type loads its image URL at a fifth
		// of the remaining width, 204 px in the example above.
		if ((list.get(position).getChannelType()).equals("000")) {
			viewHolder.img.setImageResource(R.drawable.juhe_sign_pic);
		}else if(list.get(position).getChannelType().equals("100")){
			viewHolder.img.setImageResource(R.drawable.xiyou_channel_pic);
		}else{
			viewHolder.img.setScaleType(ImageView.ScaleType.FIT_XY);
			finalBitmap.display(viewHolder.img, list.get(position).getImage(), (width - UCNTVUtils.dip2px(context, 20)) / 5, (width - UCNTVUtils.dip2px(context, 20)) / 5);
		}

		

		return convertView;
	}

	static class ViewHolder {
		private TextView name;
		private ImageView img;
		private ImageView addPic;
	}
}
