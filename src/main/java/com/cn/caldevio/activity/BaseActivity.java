/*
 * Prepares the shared state of each older-generation screen in onCreate and keeps the screen in
 * ActitvityManageUtil's list from onCreate to onDestroy, which is the list App.exitApp clears.
 */
package com.cn.caldevio.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.cn.caldevio.App;
import com.cn.zalsavex.ActitvityManageUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 旧版界面的基类：配置 sp（"config"）、屏幕宽高、Application、节目单标示、网络状态与版本号
 */
public abstract class BaseActivity extends FragmentActivity {

	protected SharedPreferences sp;
	protected int displayWidth;
	protected int displayHeight;
	protected App application;
	/** 节目单标示（启动时读出的频道节目单的键），直播列表用来取当前节目 */
	protected static Set<String> jmd = new HashSet<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("config", MODE_PRIVATE);
		// Falls back to the static App instance when the Application object is not an App.
		application = getApplication() instanceof App ? (App) getApplication() : App.getInstance();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
		// Registered here and removed in onDestroy, so exitApp can finish every open screen of
		// this kind.
		ActitvityManageUtil.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		ActitvityManageUtil.getInstance().removeActivity(this);
		super.onDestroy();
	}

	// 网络是否可用
	public boolean isConnected() {
		// Without a connectivity service the answer is false.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
			// No active network gives null, which counts as not connected.
			return netInfo != null && netInfo.isConnected();
		}
		return false;
	}

	// 请求到的 JSON 数据（播放页覆盖）
	protected void initDataSuccess(String url, org.json.JSONObject json) {
	}

	// 获取版本号
	public String getVersion() {
		// Same value as getVersionName.
		return getVersionName();
	}

	// 获取版本名称
	public String getVersionName() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A missing package entry gives an empty string rather than null.
			return "";
		}
	}
}
