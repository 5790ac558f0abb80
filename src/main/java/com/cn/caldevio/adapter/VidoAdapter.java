/*
 * Shows at most the first 15 hot entries as a ranked list. Titles are converted for the "lading"
 * and "slf" languages. The two-digit rank number goes in the right-hand view for "alb" and in the
 * left-hand view otherwise.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.model.HotBeanEntry;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.List;

public class VidoAdapter extends MyListBaseAdapter {
	private Context context;
	private List<HotBeanEntry> list;
	private LayoutInflater inflater;

	public VidoAdapter(Context context, List<HotBeanEntry> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * A null list gives 0 rows; 20 entries give 15, and 7 give 7.
	 */
	public int getCount() {
		int size = 0;
		if (list != null) {
			if (list.size() > 15) {
				size = 15;
			} else {
				size = list.size();
			}
		}
		return size;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.vido_list_item, parent,
					false);
			holder.vido_content = (TextView) convertView
					.findViewById(R.id.vido_content);
			holder.postion_right = (TextView) convertView
					.findViewById(R.id.vido_position_right);
			holder.postion_left = (TextView) convertView
					.findViewById(R.id.vido_position_left);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		String titleString = list.get(position).getTitle();

		// "lading" uses conversion mode 2 and "slf" mode 1; other languages keep the raw title.
		if("lading".equals(MyLanguage.getInstance().getLgage())){
			titleString = LanguageSwitchUtil.getSwitchStr(titleString, 2);
		}else if("slf".equals(MyLanguage.getInstance().getLgage())){
			titleString = LanguageSwitchUtil.getSwitchStr(titleString, 1);
		}

		holder.vido_content.setText(titleString);
		// Ranks are 1-based and padded to two digits: position 0 gives "01", position 8 gives "09"
		// and position 9 gives "10". With the 15-row cap the largest rank is "15".
		String pString = Integer.toString(position + 1);
		if (position <= 8) {
			pString = "0" + pString;
		}

		if("alb".equals(MyLanguage.getInstance().getLgage())){
			holder.postion_left.setVisibility(View.GONE);
			holder.postion_right.setVisibility(View.VISIBLE);
			holder.postion_right.setText(pString);
		}else{
			holder.postion_left.setVisibility(View.VISIBLE);
			holder.postion_right.setVisibility(View.GONE);
			holder.postion_left.setText(pString);
		}

		return convertView;
	}

	class ViewHolder {
		private TextView vido_content;
		private TextView postion_right;
		private TextView postion_left;

	}

}
