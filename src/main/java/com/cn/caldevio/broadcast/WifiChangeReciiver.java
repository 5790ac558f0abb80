/*
 * Listens for connectivity broadcasts and shows a network-error toast in the current language when
 * no usable connection is found. onReceive reads the Wi-Fi and mobile NetworkInfo states, treating
 * a missing NetworkInfo as a null state. It then calls connectException, which picks the toast
 * text from the MyLanguage setting.
 */
package com.cn.caldevio.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.cn.caldevio.R;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.utils.UCNTVUtils;

public class WifiChangeReciiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 取得WIFI联网状态
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo returns null when the device does not support that network type, so a
		// null state means there is no such interface.
		State wifiState = wifiInfo == null ? null : wifiInfo.getState();
		// 取得移动网联网状态
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		State mobileState = mobileInfo == null ? null : mobileInfo.getState();
		// 判断WIFI是否处于联网的状态，又或者是否被禁用
		if (wifiState != null && mobileState != null && State.CONNECTED != wifiState && State.CONNECTED == mobileState) {
		} else if (wifiState != null && mobileState != null && State.CONNECTED != wifiState
				&& State.CONNECTED != mobileState) {
			// Reached only when both interfaces exist and neither is connected. The empty branches
			// above ignore the cases where mobile or Wi-Fi is connected.
			connectException(context);
		}else if(wifiState != null && State.CONNECTED == wifiState){
		}else if(wifiState == null){
			// A device with no Wi-Fi interface gets the toast whatever its mobile state. A
			// disconnected Wi-Fi interface with no mobile interface matches no branch, so nothing
			// is shown.
			connectException(context);
		}
	}

	/**
	 * 网络断开
	 */
	private void connectException(final Context mContext) {
		// ALB and any unrecognised code both use system_error_wei, LADING uses system_error_ha and
		// SLF uses system_error_la.
		if (Constant.ALB.equals(MyLanguage.getInstance().getLgage())) {
			UCNTVUtils.showToast(mContext, R.string.system_error_wei, mContext.getAssets());
		} else if (Constant.LADING.equals(MyLanguage.getInstance().getLgage())) {
			UCNTVUtils.showToast(mContext, R.string.system_error_ha, mContext.getAssets());
		} else if (Constant.SLF.equals(MyLanguage.getInstance().getLgage())) {
			UCNTVUtils.showToast(mContext, R.string.system_error_la, mContext.getAssets());
		} else {
			UCNTVUtils.showToast(mContext, R.string.system_error_wei, mContext.getAssets());
		}
	}
}
