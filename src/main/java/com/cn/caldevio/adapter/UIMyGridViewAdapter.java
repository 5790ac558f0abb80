/*
 * Fills a grid of search results, each cell showing a title and an image loaded by SelfFinalBitmap
 * from the item's image link. Titles are converted with LanguageSwitchUtil.getSwitchStr for the
 * "lading" and "slf" languages. Cells reuse their views through a ViewHolder, and each image is
 * sized from the activity's window width.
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
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.SearchItemsBean;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.List;

public class UIMyGridViewAdapter extends MyGridBaseAdapter {

	private Context context;
	private List<SearchItemsBean> gridList;
	private LayoutInflater inflater;
	private SelfFinalBitmap fb;
	private Activity act;
	private int displayHeight;
	private int displayWidth;

	public UIMyGridViewAdapter(Activity act,Context context,
			List<SearchItemsBean> gridList, int displayWidth, int displayHeight) {
		super();
		this.context = context;
		this.gridList = gridList;
		this.act = act;
		// The stored width is read from the activity's default display.
		int width = act.getWindowManager().getDefaultDisplay().getWidth();

		inflater = LayoutInflater.from(context);
		fb = SelfFinalBitmap.create(context);
		this.displayHeight = displayHeight;
		this.displayWidth = width;
	}

	private void resetViews(ViewHolder viewHolder) {
		// Clears the old bitmap first, so a reused cell does not show the previous item's picture
		// while the new one loads.
		viewHolder.result_img.setImageBitmap(null);
	}

	@Override
	public int getCount() {
		return gridList.size();
	}

	@Override
	public Object getItem(int position) {
		return gridList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		

		ViewHolder holder = null;
		if (convertView == null) {
			// 设置item
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.result_item, parent, false);
			
			holder.result_img = (RecyclingImageView) convertView.findViewById(R.id.gridimageviewitem);
			
			holder.result_title = (TextView) convertView.findViewById(R.id.gridtextviewitem);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		resetViews(holder);
		String titleString = gridList.get(position).getDretitle();
		// Mode 2 for "lading" and 1 for "slf"; any other language shows the title unchanged.
		if("lading".equals(MyLanguage.getInstance().getLgage())){
			titleString = LanguageSwitchUtil.getSwitchStr(titleString,2);
		}else if("slf".equals(MyLanguage.getInstance().getLgage())){
			titleString = LanguageSwitchUtil.getSwitchStr(titleString,1);
		}
		holder.result_title.setText(titleString);
		// FIT_XY stretches the picture to fill the fixed 4:3 box set below.
		holder.result_img.setScaleType(ImageView.ScaleType.FIT_XY);
			
		// 加载图片的方法
		Log.e("key", "imgurl....="+gridList.get(position).getiIagelink());
		// Loading goes through the one SelfFinalBitmap created in the constructor and shared by
		// all cells.
		fb.display(holder.result_img, gridList.get(position).getiIagelink());
		
		// Width and height both derive from the window width. Example:
		// width 1080 gives 530 x (530*3/4 = 397).
		holder.result_img.setLayoutParams(new RelativeLayout.LayoutParams(
				(displayWidth-20)/2, (displayWidth-20)/2*3/4 ));
		return convertView;
	}

	class ViewHolder {
		private RecyclingImageView result_img;
		private TextView result_title;
	}

}
