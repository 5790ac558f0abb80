/*
 * Binds a list of PointBean items to grid cells that each show a picture and a title. It follows
 * the same path as the other grid adapter, with two differences. The title goes into a MyTextView,
 * which is re-initialised when its cell is reused. The title is also converted according to the
 * current language in MyLanguage. Pictures come from each item's getVideoPicAdd address through a
 * SelfFinalBitmap loader and are sized to half the screen width, less a margin, at 16:9.
 */
package com.cn.caldevio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cn.caldevio.R;
import com.cn.caldevio.bitmap.SelfFinalBitmap;
import com.cn.caldevio.cache.RecyclingImageView;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.PointBean;
import com.cn.caldevio.myview.MyTextView;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.List;

public class GridAdapter extends MyGridBaseAdapter {
	private List<PointBean> list_gridview;
	private Context context;
	private LayoutInflater inflater;
	private int displayWidth, displayHeight;
	private SelfFinalBitmap fb;

	public GridAdapter(Activity activity, Context context,
			List<PointBean> list_gridview, int displayWidth, int displayHeight) {
		this.context = context;
		this.list_gridview = list_gridview;
		inflater = LayoutInflater.from(context);
		this.displayHeight = displayHeight;
		this.displayWidth = displayWidth;
		fb = SelfFinalBitmap.create(context);
	}

	class ViewHolder {
		private RecyclingImageView result_img;
		private MyTextView result_title;
	}

	/**
	 * Only the picture is cleared, because getView always sets the title afterwards.
	 */
	private void resetViews(ViewHolder viewHolder) {
		viewHolder.result_img.setImageBitmap(null);
	}

	@Override
	public int getCount() {
		return list_gridview.size();
	}

	@Override
	public Object getItem(int position) {
		return list_gridview.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.new_result_item, parent,
					false);

			holder.result_img = (RecyclingImageView) convertView
					.findViewById(R.id.gridimageviewitem);
			holder.result_title = (MyTextView) convertView
					.findViewById(R.id.gridtextviewitem);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
			// Only reused cells get init before rebinding; a freshly inflated MyTextView does not.
			holder.result_title.init();
		}
		resetViews(holder);
		String title = list_gridview.get(position).getTitle();
		// The language is read on every bind, so a switch shows on the next redraw. Comparing from
		// the constant side means a null language falls through and the title stays unconverted.
		// "lading" uses mode 2, "slf" uses mode 1, and any other value keeps the raw title.
		if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			title = LanguageSwitchUtil.getSwitchStr(title,
					2);
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			title = LanguageSwitchUtil.getSwitchStr(title,
					1);
		}
		holder.result_title.setText(title);
		holder.result_img.setScaleType(ImageView.ScaleType.FIT_XY);
		fb.display(holder.result_img, list_gridview.get(position)
				.getVideoPicAdd());
		// Same sizing as the other grid: a width of 1080 gives 530 by 298, with the height
		// truncated by integer division.
		holder.result_img.setLayoutParams(new RelativeLayout.LayoutParams(
				(displayWidth - 20) / 2, (displayWidth - 20) / 2 * 9 / 16));
		return convertView;
	}

}
