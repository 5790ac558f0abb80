/*
 * Base fragment that, on attach, caches the "config" SharedPreferences and the screen's pixel
 * width and height in protected fields for subclasses, and offers a connectivity check.
 */
package com.cn.caldevio.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;

/**
 * 旧版页面 Fragment 的基类：配置 sp（"config"）、屏幕宽高与网络状态
 */
public class BaseFragment extends Fragment {

	protected SharedPreferences sp;
	protected int displayWidth;
	protected int displayHeight;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// These fields are set only in onAttach, so before attachment subclasses see sp as null
		// and both sizes as 0.
		sp = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
	}

	// 网络是否可用
	public boolean isConnected() {
		// A detached fragment reports no network instead of failing on a null activity.
		if (getActivity() == null) {
			return false;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
			return netInfo != null && netInfo.isConnected();
		}
		return false;
	}
}
