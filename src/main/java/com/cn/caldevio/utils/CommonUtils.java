/*
 * Static helpers shared by the app's screens. They check the network and show a localized
 * no-network toast, inflate a custom toast layout, and read the screen size. They also return the
 * stored user id and the Wi-Fi IP address, convert dp to pixels, build timestamp strings and pack
 * a Xiyou play model into an Intent for the player. Several helpers pass text through
 * LanguageSwitchUtil.getSwiStringSimple before showing it. not_netToast picks its string resource
 * from MyLanguage's current language code.
 */
package com.cn.caldevio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.caldevio.R;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.XiYouPlayModel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils {

	/**
	 * Toast
	 * 
	 * @param aty
	 */
	public static void not_netToast(Context aty) {
		// Only the language codes "alb", "lading" and "slf" produce a toast; any other code shows
		// nothing.
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			UCNTVUtils.showToast(aty, R.string.alb_net_wrong, aty
					.getResources().getAssets());
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			UCNTVUtils.showToast(aty, R.string.lad_net_wrong, aty
					.getResources().getAssets());
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			UCNTVUtils.showToast(aty, R.string.slf_net_wrong, aty
					.getResources().getAssets());
		}
	}

	/**
	 * 检测网络，无网络时toast提示
	 * 
	 * @param aty
	 */
	public static void check_Network_Toast(Context aty) {
		if (!isConnected(aty)) {
			not_netToast(aty);
		}
	}

	public static void service_ErroToast(Context aty) {
		Toast.makeText(aty, "服务器繁忙，稍后重试", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 检测当前网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isConnected(Context context) {

		// Any exception from the system service lookup is swallowed and reported as not connected.
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				// Returns true only when there is an active network that reports both
				// isConnected() and state CONNECTED; a null active network gives false.
				if (info != null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Returns the window's current size in pixels as {width, height}.
	 */
	public static int[] getDisplay(Activity context) {
		DisplayMetrics outMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int widthPx = outMetrics.widthPixels;
		int heightPx = outMetrics.heightPixels;
		int[] displayMetric = { widthPx, heightPx };
		return displayMetric;
	}
	/**
	 *  弹出自定义的toast
	 *  @param context
	 *  @param string
	 */
	public static void toast_string(Context context, String string) {
		// A null string shows no toast.
		if (string != null) {
			View toast_view = LayoutInflater.from(context).inflate(R.layout.toast, null);
			Toast toast = new Toast(context);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(toast_view);
			TextView tv_toast = (TextView) toast_view.findViewById(R.id.toast);
			tv_toast.setText(string);
			toast.show();
		}
	}
	
	/**
	 *  弹出自定义的toast,根据id
	 *  @param context
	 *  @param id
	 */
	public static void toast_string(Context context, int id) {
		// The resource text goes through LanguageSwitchUtil before display; a null result shows
		// nothing.
		String string = LanguageSwitchUtil.getSwiStringSimple(context.getResources().getString(id));
		if (string != null) {
			View toast_view = LayoutInflater.from(context).inflate(R.layout.toast, null);
			Toast toast = new Toast(context);
			toast.setView(toast_view);
			TextView tv_toast = (TextView) toast_view.findViewById(R.id.toast);
			tv_toast.setText(string);
			toast.show();
		}
	}
	public static String getUserId(Context context) {
		SharedPreferences spt = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);

		// A user counts as signed in only when a nickname other than the default "username" is
		// stored. In that case the stored user_seq_id is returned, and it may still be null.
		if (spt != null
				&& !spt.getString("nicknm", "username")
						.equals("username")) {
			String user_seq_id = spt.getString("user_seq_id",
					null);
			if (user_seq_id != null) {
				return user_seq_id;
			}
		}
		return null;
	}
	
	/**
	 * 
	 * @param context
	 * @return ip
	 */
	public static String aquireIp(Context context) {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// 判断wifi是否开启
		if (!wm.isWifiEnabled()) {
			// Side effect: this turns Wi-Fi on if it is off before reading the address.
			wm.setWifiEnabled(true);
		}
		WifiInfo wifiinfo = wm.getConnectionInfo();
		int i_wifiAddress = wifiinfo.getIpAddress();
		String wifiAddress = intToIp(i_wifiAddress);

		return wifiAddress;
	}

	private static String intToIp(int i) {
		StringBuffer sb = new StringBuffer();
		sb.append(String.valueOf((int) (i & 0xff))).append(".");
		sb.append(String.valueOf((int) ((i >> 8) & 0xff))).append(".");
		sb.append(String.valueOf((int) ((i >> 16) & 0xff))).append(".");
		sb.append(String.valueOf((int) ((i >> 24) & 0xff)));
		return sb.toString();
	}
	
	/**
	 * 将dp值转换为像素值
	 */
	public static int dp2px(Context context, int pixels) {
		// The value is scaled by screen density and then truncated: 10 at density 1.5 gives 15,
		// and 3 at density 1.5 gives 4 (4.5 truncated).
		return (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixels, context.getResources()
								.getDisplayMetrics());
	}
	

	/**
	 * 方法描述: 得到最后更新的时间
	 * 参数：
	 * 
	 * @return 时间（String）
	 */
	public static String getLastUpdataTime() {
		// Formats the current month-day and 24-hour time, with no year, then localizes it through
		// LanguageSwitchUtil.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		String date = sdf.format(new Date(System.currentTimeMillis()));

		return LanguageSwitchUtil.getSwiStringSimple(date);
	}
	public static String getLastUpdataTime2() {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		String date = sdf.format(new Date(System.currentTimeMillis()));

		// Works like getLastUpdataTime, but a fixed label is put before the time ahead of
		// conversion.
		return LanguageSwitchUtil.getSwiStringSimple("يېڭىلانغان"+date);
	}

	/**
	 * 西游记外链视频参数：
	 * flag=100
	 * rate=201
	 * isPort = true
	 * channelType = 100
	 * @param intent
	 * @param xiyouModel
	 */
	public static void setXiyouVideoInfo(Intent intent, XiYouPlayModel xiyouModel) {
		
		VideoInfo videoInfo = new VideoInfo();
		videoInfo.setPort(true);
		videoInfo.setFlag(100);
		videoInfo.setRate(201);
		// Title, play id and thumbnail path are trimmed, so they must be non-null; the play link
		// goes in as is. The play id serves as the channel id, the vid and "pid".
		videoInfo.setTitle(xiyouModel.getTitle().trim());
		videoInfo.setChannelId(xiyouModel.getPlayid().trim());
		videoInfo.setVid(xiyouModel.getPlayid().trim());
		intent.putExtra(VideoInfo.class.getName(), videoInfo);
		intent.putExtra("pid", xiyouModel.getPlayid().trim());
		intent.putExtra("shareTitle", xiyouModel.getTitle().trim());
		intent.putExtra("shareImgUrl", xiyouModel.getThumbpath().trim());
		intent.putExtra("shareUrl", xiyouModel.getPlaylink());
		intent.putExtra("xiyou", true);
		// The model itself also goes into the Intent, so XiYouPlayModel must be Serializable or
		// Parcelable for this putExtra call to compile.
		intent.putExtra("xiyouModel", xiyouModel);
		intent.putExtra("channelType", "100");
	}
}
