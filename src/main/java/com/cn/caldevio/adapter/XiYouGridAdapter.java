/*
 * Fills grid cells from a list of play models, each cell holding a thumbnail, a converted title
 * and a play count. The thumbnail is loaded through SelfFinalBitmap into a RecyclingImageView. The
 * cell's image size comes from displayWidth alone, giving two columns per row at a 16:9 image
 * ratio.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.bitmap.SelfFinalBitmap;
import com.cn.caldevio.cache.RecyclingImageView;
import com.cn.caldevio.model.XiYouPlayModel;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.List;

public class XiYouGridAdapter extends MyGridBaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<XiYouPlayModel> list_gridview;
	private int displayHeight;
	private int displayWidth;

	private SelfFinalBitmap fb;

	public XiYouGridAdapter(Context context,
			List<XiYouPlayModel> list_gridview, int displayWidth,
			int displayHeight) {
		this.context = context;
		this.list_gridview = list_gridview;
		this.inflater = LayoutInflater.from(context);
		this.displayHeight = displayHeight;
		this.displayWidth = displayWidth;
		this.fb = SelfFinalBitmap.create(context);
	}

	/**
	 * Clears the bitmap so a recycled cell does not show the previous item's thumbnail while
	 * fb.display loads the new one.
	 */
	private void resetViews(ViewHolder vh) {
		vh.result_img.setImageBitmap(null);
	}

	public int getCount() {
		return list_gridview.size();
	}

	public Object getItem(int position) {
		return list_gridview.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.new_result_item2, parent,
					false);
			holder.result_img = (RecyclingImageView) convertView
					.findViewById(R.id.gridimageviewitem);
			holder.result_title = (TextView) convertView
					.findViewById(R.id.gridtextviewitem);
			holder.playCountTxt = (TextView) convertView.findViewById(R.id.play_count_txt);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Must run before fb.display, or it would wipe the image the loader sets.
		resetViews(holder);
		
		String titleString = LanguageSwitchUtil
				.getSwiStringSimple(list_gridview.get(position).getTitle());
		// A null or empty converted title leaves the text view as it was.
		if (null != titleString) {
			if (titleString.length() > 0) {
				holder.result_title.setText(titleString);
			}
		}
		holder.result_img.setScaleType(ImageView.ScaleType.FIT_XY);
		this.fb.display(holder.result_img, list_gridview.get(position).getThumbpath());
		// Width and height both use displayWidth: with 1080 as the width, this is 530
		// wide and 530*9/16 = 298 high.
		holder.result_img.setLayoutParams(new RelativeLayout.LayoutParams(
				(displayWidth - 20) / 2, (displayWidth - 20) / 2 * 9 / 16));
		// Concatenating with "" makes setText receive a string, whatever type getPlaycount
		// returns.
		holder.playCountTxt.setText(""+list_gridview.get(position).getPlaycount());
		return convertView;
	}

	class ViewHolder {
		private RecyclingImageView result_img;
		private TextView result_title;
		private TextView playCountTxt;
	}

}
