/*
 * Lists at most 15 hot videos, each with a two-digit rank number. A view holder caches the row's
 * three text views. The current MyLanguage setting decides whether the title is converted through
 * LanguageSwitchUtil and whether the rank goes in the left or the right text view.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.XiYouPlayModel;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.List;

public class XiyouSearchHotVidoAdapter extends SimpleBaseAdapter<XiYouPlayModel> {
	private LayoutInflater inflater;

	public XiyouSearchHotVidoAdapter(Context context, List<XiYouPlayModel> list) {
		super(context, list);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		if (list != null) {
			// For example, 20 items show 15 rows, and a null list shows none.
			if (list.size() > 15) {
				return 15;
			} else {
				return list.size();
			}
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The layout is inflated only for new rows, and recycled rows reuse the views cached in
		// their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.vido_list_item, parent, false);
			holder.vido_content = (TextView) convertView.findViewById(R.id.vido_content);
			holder.postion_right = (TextView) convertView.findViewById(R.id.vido_position_right);
			holder.postion_left = (TextView) convertView.findViewById(R.id.vido_position_left);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String name = list.get(position).getTitle();
		// "lading" converts the title with mode 2 and "slf" with mode 1; any other language leaves
		// the title as it is.
		if("lading".equals(MyLanguage.getInstance().getLgage())) {
			name = LanguageSwitchUtil.getSwitchStr(name, 2);
		} else if("slf".equals(MyLanguage.getInstance().getLgage())) {
			name = LanguageSwitchUtil.getSwitchStr(name, 1);
		}
		holder.vido_content.setText(name);
		String rank = Integer.toString(position + 1);
		// Positions 0 to 8 give "01" to "09", and position 9 gives "10".
		if (position <= 8) {
			rank = "0" + rank;
		}
		// Both visibilities are set on each call because a recycled row may still hold the other
		// layout's state.
		if("alb".equals(MyLanguage.getInstance().getLgage())) {
			holder.postion_left.setVisibility(View.GONE);
			holder.postion_right.setVisibility(View.VISIBLE);
			holder.postion_right.setText(rank);
		} else {
			holder.postion_left.setVisibility(View.VISIBLE);
			holder.postion_right.setVisibility(View.GONE);
			holder.postion_left.setText(rank);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView vido_content;
		private TextView postion_right;
		private TextView postion_left;
	}
}
