/*
 * Builds a menu from the my_titles_wei string array, pairing each title with an icon from imgs by
 * position. The constructor reads the array and loads both typefaces once. getView inflates a
 * fresh row on each call, then picks the layout and font from type. Each title passes through
 * LanguageSwitchUtil and is trimmed.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.ArrayList;
import java.util.List;

public class MySecondMenuAdapter extends BaseAdapter {
	private List<String> my_titles;
	private Context context;
	private String type;
	private LayoutInflater inflater;
	/**
	 * Both fonts are loaded once in the constructor, so rows never reload asset files.
	 */
	Typeface fontAlb, fontSlfLd;

	// 图片资源
	private int[] imgs = { R.drawable.icon_accounts_number2,
			R.drawable.icon_hostory, R.drawable.icon_collect,
			R.drawable.icon_upload, R.drawable.icon_font_size2,
			R.drawable.icon_share2, R.drawable.icon_clear_cache2,
			R.drawable.icon_about2, R.drawable.icon_version2 };

	public MySecondMenuAdapter(Context context, String type) {
		this.context = context;
		my_titles = new ArrayList<String>();
		TypedArray arr_wei = context.getResources().obtainTypedArray(
				R.array.my_titles_wei);
		// The titles are copied into a list at construction, so getCount and getItem read this
		// copy.
		for (int i = 0; i < arr_wei.length(); i++) {
			my_titles.add(arr_wei.getString(i));
		}
		this.type = type;
		inflater = LayoutInflater.from(context);
		fontAlb = Typeface.createFromAsset(context.getResources().getAssets(),
				"fonts/ALKATIPBasmaTom.ttf");
		fontSlfLd = Typeface.createFromAsset(context.getResources().getAssets(),
				"fonts/Arial.ttf");
		
	}

	@Override
	public int getCount() {
		return my_titles.size();
	}

	@Override
	public Object getItem(int position) {
		return my_titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		View view = null;
		// Only "0" selects the alb layout, and every other value selects the slf_lading layout.
		// Because equals is called on type itself, it must be non-null.
		if (type.equals("0")) {
			view = inflater.inflate(R.layout.second_left_menu_item_alb, null);
		} else {
			view = inflater
					.inflate(R.layout.second_left_menu_slf_lading, null);
		}
		holder.tv_title = (TextView) view
				.findViewById(R.id.my_title);
		// "1" and "2" use Arial, while "0" and any unlisted value use ALKATIPBasmaTom. For
		// example, type "3" gets the slf_lading layout but the ALKATIPBasmaTom font.
		if ("0".equals(type)) {
			holder.tv_title.setTypeface(fontAlb);
		} else if ("1".equals(type)) {
			holder.tv_title.setTypeface(fontSlfLd);
		} else if("2".equals(type)){
			holder.tv_title.setTypeface(fontSlfLd);
		}else{
			holder.tv_title.setTypeface(fontAlb);
		}
		holder.img = (ImageView) view
				.findViewById(R.id.my_img);
		// trim is called on the converted result, so getSwiStringSimple must return non-null for
		// every title.
		String swithchTitle = LanguageSwitchUtil.getSwiStringSimple(my_titles
				.get(position)).trim();
		holder.tv_title.setText(swithchTitle);
		// The icon index equals the position, so imgs needs at least as many entries as my_titles;
		// with more than nine titles this throws ArrayIndexOutOfBoundsException.
		holder.img.setImageResource(imgs[position]);
		return view;
	}

	class ViewHolder {
		private TextView tv_title;
		private ImageView img;
	}
}
