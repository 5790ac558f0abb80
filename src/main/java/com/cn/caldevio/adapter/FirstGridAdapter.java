/*
 * Binds a list of TagPointModel items to grid cells that each show a cover picture and a title.
 * getView reuses cells through a ViewHolder kept in the view's tag, clears what the cell showed
 * before and sets the converted title. It then asks the SelfFinalBitmap loader to fetch the item's
 * big album picture into the image view. Each image is sized to half the screen width, less a
 * margin, at a 16:9 ratio.
 */
package com.cn.caldevio.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.bitmap.SelfFinalBitmap;
import com.cn.caldevio.cache.RecyclingImageView;
import com.cn.caldevio.model.TagPointModel;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.List;

public class FirstGridAdapter extends MyGridBaseAdapter {
	private List<TagPointModel> list_gridview;
	private Context context;
	private LayoutInflater inflater;
	private int displayWidth, displayHeight;
	/**
	 * Created once in the constructor and shared by every cell this adapter binds.
	 */
	private SelfFinalBitmap fb;

	public FirstGridAdapter(Activity activity, Context context,
			List<TagPointModel> list_gridview, int displayWidth,
			int displayHeight) {
		this.context = context;
		this.list_gridview = list_gridview;
		inflater = LayoutInflater.from(context);
		this.displayHeight = displayHeight;
		this.displayWidth = displayWidth;
		fb = SelfFinalBitmap.create(context);
	}

	class ViewHolder {
		private RecyclingImageView result_img;
		private TextView result_title;
	}

	/**
	 * Clearing first stops a recycled cell from showing the previous item's picture while the new
	 * one loads.
	 */
	private void resetViews(ViewHolder viewHolder) {
		viewHolder.result_img.setImageBitmap(null);
		viewHolder.result_title.setText("");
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
			convertView = inflater.inflate(R.layout.result_item, parent, false);
			holder.result_img = (RecyclingImageView) convertView
					.findViewById(R.id.gridimageviewitem);
			holder.result_title = (TextView) convertView
					.findViewById(R.id.gridtextviewitem);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// This runs for new and reused cells alike, so any cell starts blank before binding.
		resetViews(holder);
		String switchTitle = LanguageSwitchUtil
				.getSwiStringSimple(list_gridview.get(position).getTitle());
		// A null or empty converted title leaves the text blank from resetViews rather than
		// showing stale text.
		if(switchTitle!=null&&switchTitle.length()>0){
			holder.result_title.setText(switchTitle);
		}
		Log.i("DevTag", "firstgridapter getview");
		holder.result_img.setScaleType(ImageView.ScaleType.FIT_XY);
		fb.display(holder.result_img, list_gridview.get(position)
				.getVideo_album_bigpic());
		// Multiplying before dividing keeps integer precision: a width of 1080 gives (1080 - 20) /
		// 2 = 530 wide and 530 * 9 / 16 = 298 high, truncated from 298.125.
		holder.result_img.setLayoutParams(new RelativeLayout.LayoutParams(
				(displayWidth - 20) / 2, (displayWidth - 20) / 2 * 9 / 16));
		return convertView;
	}

}
