/*
 * Binds a list of VideoBean entries to rows of an adapter view. Each row shows a thumbnail, a
 * duration label and a size label, plus an overlay when the item's isPlay flag is set. getView
 * reuses recycled rows through a ViewHolder kept in the view tag. formatTime and formatSize turn
 * the bean's string values (milliseconds and bytes) into display text.
 */
package com.cn.caldevio.floorpager.upload;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cn.caldevio.R;
import com.cn.caldevio.widget.AlbTextView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 视频列表适配器
 *
 */
public class VideoPickerAdapter extends BaseAdapter {

	private Activity activity;
	private ContentResolver contentResolver;
	private List<VideoBean> items;
	private BitmapFactory.Options options;

	/**
	 * Millisecond counts per hour and per minute, used by formatTime to split a duration.
	 */
	private int HOUR = 1000 * 60 * 60;
	private int MIN = 1000 * 60;

	private class ViewHolder {
		ImageView thumbnail;
		AlbTextView duration;
		AlbTextView size;
		View flOverlay;

	}
	
	/**
	 * Blank input gives "0"; non-numeric input makes Long.parseLong throw. Example: "3725000"
	 * gives hour 1, minute 2, second 5, so "01:02:05"; "65000" gives "01:05"; "9000" gives
	 * "00:09".
	 */
	private String formatTime(String time) {
		String str = "";
		if (isNull(time)) {
			str = "0";
		} else {
			long dtime = Long.parseLong(time);
			int hour = (int) (dtime / HOUR);
			int minute = (int) (dtime % HOUR / MIN);
			int second = (int) (dtime % MIN / 1000);
			if (hour > 0) {
				str = String.format("%s:%s:%s", getDoubleString(hour),
						getDoubleString(minute), getDoubleString(second));
			} else if (minute > 0) {
				str = String.format("%s:%s", getDoubleString(minute),
						getDoubleString(second));
			} else {
				str = String.format("00:%s", getDoubleString(second));
			}
		}
		return str;
	}

	/**
	 * Only space characters are removed before the length check, so a string made only of spaces
	 * counts as blank but tabs or newlines do not.
	 */
	public boolean isNull(String data) {
		if (data == null || data.replaceAll(" ", "").length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Pads single digits with a leading zero, so 5 becomes "05" while 12 stays "12".
	 */
	private String getDoubleString(int time) {
		String str = String.valueOf(time);
		if (isNull(str)) {
			str = "00";
		} else {
			if (str.length() == 1) {
				str = "0" + str;
			}
		}
		return str;
	}
	
	/**
	 * Below 1 MiB the size is whole kilobytes by integer division, so "512000" gives "500KB".
	 * Otherwise it is two-decimal megabytes, so "1572864" gives "1.50MB". Blank input gives "0".
	 */
	private String formatSize(String fileSize) {
		String str = "";
		if (isNull(fileSize)) {
			str = "0";
		} else {
			long dFileSize = Long.parseLong(fileSize);
			long KB = 1024;
			double MB = 1024d * 1024d;
			if (dFileSize < 1024 * 1024) {
				str = (dFileSize / KB) + "KB";
			} else {
				double dNewFileSize = dFileSize / MB;
				str = doub2String(dNewFileSize) + "MB";
			}
		}
		return str;
	}
	
	public String doub2String(Double doub) {
		return new DecimalFormat("0.00").format(doub);
	}
	
	public VideoPickerAdapter(Activity context, List<VideoBean> items) {
		this.activity = context;
		this.items = items;
		this.contentResolver = context.getContentResolver();
		options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so no rows are requested.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		VideoBean item = items.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(activity)
					.inflate(R.layout.list_item_mediapick, null);
			holder = new ViewHolder();
			holder.duration = (AlbTextView) convertView
					.findViewById(R.id.duration);
			holder.size = (AlbTextView) convertView.findViewById(R.id.size);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.thumbnail);
			holder.flOverlay = convertView.findViewById(R.id.fl_overlay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Visibility is set in both branches so a recycled row does not keep the overlay state of
		// the item it showed before.
		if (item.isPlay) {
			holder.flOverlay.setVisibility(View.VISIBLE);
		} else {
			holder.flOverlay.setVisibility(View.GONE);
		}

		String duration = item.getDuration();
		// Items without a thumbnail path show the default drawable; otherwise Glide loads the
		// image at 200x200.
		if (isNull(item.getThumbImage())) {
			holder.thumbnail.setImageResource(R.drawable.default_img_1);
		} else {
			Glide.with(activity).load(item.getThumbImage()).override(200, 200)
					.into(holder.thumbnail);

		}
		holder.size.setText(formatSize(item.getSize()));
		holder.duration.setText(formatTime(duration));
		return convertView;
	}

}
