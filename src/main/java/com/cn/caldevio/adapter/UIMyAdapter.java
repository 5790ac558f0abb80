/*
 * Renders a list of title strings where every position divisible by 4 (0, 4, 8, ...) becomes a
 * header that shows only the other text, and the rest become rows with an icon and a title. The
 * type string picks both the row layout and the typeface. Each title passes through
 * LanguageSwitchUtil.getSwiStringSimple before display.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.List;

/**
 * 个人中心的listview的适配器
 * 
 */
public class UIMyAdapter extends BaseAdapter {

	private Context context;
	private List<String> my_titles;
	private LayoutInflater inflater;
	/**
	 * Icons are indexed by list position, so title order must match this array; the entries at 0
	 * and 4 are never shown because those positions are headers.
	 */
	private int[] imgs = { R.drawable.icon_host,
			R.drawable.icon_accounts_number,
			R.drawable.icon_font_size,
			R.drawable.icon_share,
			R.drawable.icon_host,
			R.drawable.icon_clear_cache,
			R.drawable.icon_about,
			R.drawable.icon_version};

	Typeface fontAlb; // 阿尔巴尼亚字体
	
	Typeface fontSlfLd; // 斯拉夫/拉丁字体

	private String type;

	public UIMyAdapter(Context context, List<String> my_titles, String type) {
		super();
		this.context = context;
		this.my_titles = my_titles;
		this.type = type;
		inflater = LayoutInflater.from(context);

		Resources resources = context.getResources(); // Android中资源文件的获取方法
		AssetManager am = resources.getAssets(); // 获取Assets目录
		// Both fonts are loaded once per adapter here rather than once per row.
		fontAlb = Typeface.createFromAsset(am, "fonts/ALKATIPBasmaTom.ttf");
		fontSlfLd = Typeface.createFromAsset(am, "fonts/Arial.ttf");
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

		// A new view is inflated on every call and convertView is not reused, so no view state
		// carries over between positions.
		ViewHolder holder = new ViewHolder();
		if (type.equals("0")) {

			convertView = inflater.inflate(R.layout.uimy_listview_item_wei,
					null);
		} else {
			convertView = inflater.inflate(R.layout.uimy_listview_item, null);
		}
		holder.tv_title = (TextView) convertView.findViewById(R.id.my_title);
		holder.tv_other = (TextView) convertView.findViewById(R.id.my_other);
		// 设置字体
		
		if("0".equals(type)){
			holder.tv_other.setTypeface(fontAlb);
			holder.tv_title.setTypeface(fontAlb);
		}else if("1".equals(type)){
			holder.tv_other.setTypeface(fontSlfLd);
			holder.tv_title.setTypeface(fontSlfLd);
		}else if("2".equals(type)){
			holder.tv_other.setTypeface(fontSlfLd);
			holder.tv_title.setTypeface(fontSlfLd);
		}else{
			holder.tv_other.setTypeface(fontAlb);
			holder.tv_title.setTypeface(fontAlb);
		}
		holder.img = (ImageView) convertView.findViewById(R.id.my_img);
		holder.layot = (LinearLayout) convertView.findViewById(R.id.layot);
		String swithchTitle = LanguageSwitchUtil.getSwiStringSimple(my_titles.get(position));
		// Example: with 8 titles, positions 0 and 4 are headers, while 1-3 and 5-7 are icon rows.
		if (position % 4 == 0) {
			holder.tv_other.setVisibility(View.VISIBLE);
			if(swithchTitle != null && swithchTitle.length()> 0){
				holder.tv_other.setText(swithchTitle);
			}
			holder.layot.setVisibility(View.GONE);
		} else {
			holder.tv_other.setVisibility(View.GONE);
			holder.layot.setVisibility(View.VISIBLE);
			if(swithchTitle != null && swithchTitle.length()> 0){
				holder.tv_other.setText(swithchTitle);
			}
			holder.tv_title.setText(swithchTitle);
			// A position past the icon array gets resource id 0 instead of an out-of-bounds error.
			holder.img.setImageResource(position < imgs.length ? imgs[position] : 0);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tv_other;
		private TextView tv_title;
		private ImageView img;
		private LinearLayout layot;
	}

}
