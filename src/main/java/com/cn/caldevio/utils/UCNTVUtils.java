/*
 * Static helpers for an Android UI: reading "HH:mm" strings and comparing them with the current
 * clock, formatting durations, dp/px conversion, a reused styled toast, stream reading, switchable
 * logging, and background image loading with a file cache. Time comparisons turn "HH:mm" into an
 * HHmm integer so that later times compare larger within one day. The first image loader saves
 * fetched bitmaps as PNG files in a directory, named after the address's last path segment. The
 * second loader reads such a file back when fetching yields no bitmap. The toast and its TextView
 * are held in statics shared by all calls.
 */
package com.cn.caldevio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.caldevio.R;
import com.cn.caldevio.model.ProItemData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UCNTVUtils {
	private static Toast toast2;
	private static TextView view;
	private static final boolean flag = true;
	/**
	 * Returns 1 when the current time is earlier than the start of the range, else 0. At 09:30,
	 * "10:00-11:00" gives 930 against 1000, so the result is 1.
	 */
	public static int compareToTime2(String time) {
		String time1 = getCurrentTime();

		int i = 0;

		int sum1 = Integer.parseInt(time1);

		int sum2 = Integer.parseInt(subString(time));

		if (sum1 < sum2) {

			i = i + 1;

		}

		return i;

	}

	/**
	 * Same test as compareToTime2, returned as a boolean.
	 */
	public static boolean compareToTime(String time) {

		String times=getCurrentTime();

		if (Integer.parseInt(times) < Integer.parseInt(subString(time))) {

			return true;

		} else {

			return false;

		}

	}

	/**
	 * Reads only the last five characters "mm:ss" of each argument, read as mmss. Any hour
	 * part before them is ignored.
	 */
	public static boolean compareToTime1(String currentTime, String nextTime) {
		int nextTimenew = Integer.parseInt(subString1(nextTime));

		int currentTimenew = Integer.parseInt(subString1(currentTime));

		// True only when nextTime is strictly earlier. With currentTime "01:05" and nextTime
		// "00:59", 59 < 105 gives true.
		if (nextTimenew < currentTimenew) {

			return true;

		} else {

			return false;

		}

	}
	
	/**
	 * Keeps the text before the first '-' and joins its first two ':' fields, so "08:30-09:00"
	 * becomes "0830". Input without a ':' throws an ArrayIndexOutOfBoundsException.
	 */
	public static String subString(String timeRange) {
		String[] times = timeRange.split("-");
		String[] hourMinute = times[0].split(":");
		return hourMinute[0] + hourMinute[1];
	}
	
	/**
	 * Formats milliseconds as "HH:mm:ss", dropping the hour part when it is zero. For 3,725,000
	 * ms, hours = 1 gives "01:", the remaining 125,000 ms gives minutes 2 and seconds 5, so the
	 * result is "01:02:05".
	 */
	public static String parseTime2String(long scrollTime) {

		StringBuilder sb = new StringBuilder();

		long hours = scrollTime / 1000 / 60 / 60;

		if (hours != 0) {

			if (hours > 9) {

				sb.append(hours + ":");

			} else {

				sb.append("0" + hours + ":");

			}

		}

		long rest = (scrollTime - (hours * 60 * 1000 * 60));

		long minutes = rest / 1000 / 60;


		if (minutes > 9) {

			sb.append(minutes + ":");

		} else {

			sb.append("0" + minutes + ":");

		}


		// Whole seconds left over after the minutes.
		long seconds = (rest - minutes * 60 * 1000) / 1000;

		if (seconds > 9) {

			sb.append(seconds);

		} else {

			sb.append("0" + seconds);

		}

		return sb.toString();

	}
	/**
	 * Needs at least five characters of the form "mm:ss". "12:34" gives "1234".
	 */
	public static String subString1(String larch) {
		String lar = larch.substring((larch.length()-5),larch.length());
		String[] lars = lar.split(":");
		String s=lars[0]+lars[1];
		return s;
	}
	/**
	 * Uses 24-hour "HHmm" in the default time zone. "0930" later parses to 930, so leading zeros
	 * do not affect comparisons.
	 */
	public static String getCurrentTime() {

		String datestr;
            try {
				datestr = new SimpleDateFormat("HHmm").format(new Date());
			} catch (Exception e) {
				e.printStackTrace();
				datestr = new SimpleDateFormat("HHmm").format(new Date());
			}

		return datestr;

	}

	/**
	 * Scales by densityDpi/160 and adds 0.5 to round. At 480 dpi, 90 px gives 90*160/480 = 30.
	 */
	public static int px2dp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().densityDpi;
		return (int) (pxValue * 160 / scale + 0.5f);
	}

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().densityDpi;
		return (int) (scale / 160 * dipValue + 0.5f);
	}

	/**
	 * The first call creates the toast and TextView with this context and keeps them in statics.
	 * Later calls reuse them and only restyle them and set the text resource, so the text is
	 * replaced in place.
	 */
	public static void showToast(Context context,int ids, AssetManager mgr) {

		if (toast2 == null) {
			toast2 = new Toast(context);
			view = new TextView(context);
			Typeface typeFace =Typeface.createFromAsset(mgr,"fonts/ALKATIPBasmaTom.ttf");

			view.setTypeface(typeFace);
			view.setText(ids);
			view.setTextColor(context.getResources().getColor(
					R.color.white));
			view.setBackgroundDrawable(context
					.getResources().getDrawable(
							android.R.drawable.toast_frame));
			toast2.setView(view);
		} else {
			Typeface typeFace =Typeface.createFromAsset(mgr,"fonts/ALKATIPBasmaTom.ttf");
			view.setTypeface(typeFace);
			view.setText(ids);
			view.setTextColor(context.getResources().getColor(
					R.color.white));
			view.setBackgroundDrawable(context
					.getResources().getDrawable(
							android.R.drawable.toast_frame));
			toast2.setView(view);
		}
		toast2.show();
	}

	/**
	 * Reads to the end in 1 KB chunks, closes the stream and decodes the bytes with the platform
	 * default charset.
	 */
	public static String getBytes(InputStream inputStream) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inputStream.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		inputStream.close();
		return new String(bos.toByteArray());
	}

	/**
	 * flag is a constant true, so all five log methods forward to Log.
	 */
	public static void myLogE(String tag, String msg) {
		if (flag) {
			Log.e(tag, msg);
		}
	}
	
	
	public static void myLogD(String tag, String msg) {
		if (flag) {
			Log.d(tag, msg);
		}
	}
	
	public static void myLogI(String tag, String msg) {
		if (flag) {
			Log.i(tag, msg);
		}
	}
	
	public static void myLogV(String tag, String msg) {
		if (flag) {
			Log.v(tag, msg);
		}
	}
	
	public static void myLogW(String tag, String msg) {
		if (flag)  {
			Log.w(tag, msg);
		}
	}

	/**
	 * On success, shows the bitmap and saves it as a PNG in dir under the address's last segment,
	 * unless dir already lists that name. Save errors are printed and ignored. A null result
	 * leaves the view unchanged.
	 */
	public static void getLoadImage(final String dir,final String address, final ImageView imageView) {
		LoadImageAsyncTask task = new LoadImageAsyncTask(
				new LoadImageAsyncTask.LoadImageAsynTaskCallBack() {

					@Override
					public void onImageLoaded(Bitmap result) {
						if (result!=null) {
							imageView.setImageBitmap(result);
							String ivPath = address.substring(address.lastIndexOf("/") + 1, address.length());

							try {
								if (!isBitmap(dir,ivPath)) {
									File file = new File(dir,ivPath);
									FileOutputStream stream = new FileOutputStream(file);
									result.compress(Bitmap.CompressFormat.PNG, 100, stream);
									stream.flush();
									stream.close();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}


							}
					}

					@Override
					public void beforeImageLoad() {

					}
				});
				task.execute(address);
	}
	public static void getLoadImage1(final String dir,final String address, final ImageView imageView) {
		// The tag records the latest request, so a late result is dropped if the view has since
		// been given another address.
		imageView.setTag(address);
		LiveLoadImageAsyncTask task = new LiveLoadImageAsyncTask(
				new LiveLoadImageAsyncTask.LoadImageAsynTaskCallBack() {

					@Override
					public void onImageLoaded(Bitmap result) {
						if (result!=null) {
							Object object = imageView.getTag();
							if (object != null && object instanceof String) {
								String url = (String) object;
								if (url.equals(address)) {
									imageView.setImageBitmap(result);
								}
								}
						}else{
							// When the fetch yields null, falls back to the cached file.
							// decodeFile returns null when the file is absent, which clears the
							// image.
							imageView.setImageBitmap(BitmapFactory.decodeFile(dir+ File.separator
									+ address.substring(address.lastIndexOf("/") + 1, address.length())));
						}
					}

					@Override
					public void beforeImageLoad() {

					}
				});
				task.execute(address);
	}

	/**
	 * mkdir creates only the last directory level. Any exception is swallowed.
	 */
	public static void makeRootDirectory(String filePath){

		try {

			File file = new File(filePath);

			if(!file.exists())
			 file.mkdir();
			} catch (Exception e) {

			}

		}

	/**
	 * Returns the text after the first "_hd" up to the next '&', so "x_hd12&y" gives "12". Empty
	 * input gives null.
	 */
	public static String getString(String params) {
		String p = null;

		if (!"".equals(params)) {

			String pa = params.split("_hd")[1];

			p = pa.substring(0, pa.indexOf("&"));

		}

		return p;

	}
	/**
	 * Keeps the last '='-piece containing "pa:", cuts it at its last '&' and returns the final
	 * five characters. "a=pa:12:34&b" gives "12:34". Input without '=' gives null.
	 */
	public static String getSubString(String params) {
		String ns = null;
		if(params.contains("=")){
		String[] s = params.split("=");
		for (int i = 0; i < s.length; i++) {
			if (s[i].contains("pa:")) {
				ns=s[i];
			}
		}
			String q=ns.substring(0, ns.lastIndexOf("&"));
			String qs=q.substring(q.length()-5, q.length());
			return qs;
	  }
		return null;
    }

	/**
	 * Exact, case-sensitive match of imgName against the directory's entry names.
	 */
	public static boolean isBitmap(String dir,String imgName) {
		boolean isBitmap = false;
		File f = new File(dir);
		String[] fileName = f.list();
		for (String name : fileName) {
			if (name.equals(imgName)) {
				isBitmap = true;
			}
		}
		return isBitmap;

	}
	/**
	 * Uses the top of the visible display frame. When that is 0, it reads the internal
	 * status_bar_height resource id by reflection and resolves it. If reflection fails, the result
	 * stays 0.
	 */
	public static int getStatusHeight(Activity activity){
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight= rect.top;
		if (statusBarHeight==0){
			// Fall back to the system status bar dimension via reflection
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(o).toString());
				statusBarHeight = activity.getResources().getDimensionPixelSize(x);
			}catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return statusBarHeight;
	}
	/**
	 * Returns -1 for an empty list and 1 for a single-element list, whatever its content.
	 * Otherwise it returns the index of the first item whose time period equals startTime, or -1
	 * when none matches.
	 */
	public static int getListItem(ArrayList<ProItemData> progrossList ,String startTime){
		int position = -1;
		if (progrossList.isEmpty()) {
			return position;
		}
		if(progrossList.size() == 0||progrossList.size()==1){
			position=1;
		}else {
			for (int i = 0; i < progrossList.size(); i++) {
				if (startTime.equals(progrossList.get(i).getTimeperiod())) {
					return i;
				}
			}
		}
		return position;
	}
}
