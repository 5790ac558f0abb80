/*
 * Reports screen on and off changes to one listener through a broadcast receiver registered on the
 * given context. requestScreenStateUpdate stores the listener, registers the receiver only once,
 * then reports the current state at once. stopScreenStateUpdate unregisters the receiver and drops
 * the listener, and should be called before the context is destroyed so the receiver does not
 * leak.
 */
package com.cn.caldevio.myview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * 监听屏幕开关：requestScreenStateUpdate 先报告当前状态，之后每次亮屏/灭屏回调
 */
public class ScreenObserver {

	public interface ScreenStateListener {
		public void onScreenOn();

		public void onScreenOff();
	}

	private final Context mContext;
	private ScreenStateListener mScreenStateListener;
	private final BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignores broadcasts that arrive after the listener was cleared.
			if (mScreenStateListener == null) {
				return;
			}
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				mScreenStateListener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				mScreenStateListener.onScreenOff();
			}
		}
	};
	/**
	 * Keeps registering and unregistering paired. A second request replaces the listener without
	 * registering twice.
	 */
	private boolean mRegistered;

	public ScreenObserver(Context context) {
		mContext = context;
	}

	public void requestScreenStateUpdate(ScreenStateListener listener) {
		mScreenStateListener = listener;
		if (!mRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			mContext.registerReceiver(mScreenReceiver, filter);
			mRegistered = true;
		}
		PowerManager manager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		// If the power service is unavailable, the screen is assumed to be on.
		if (manager == null || manager.isInteractive()) {
			listener.onScreenOn();
		} else {
			listener.onScreenOff();
		}
	}

	public void stopScreenStateUpdate() {
		if (mRegistered) {
			mContext.unregisterReceiver(mScreenReceiver);
			mRegistered = false;
		}
		// Cleared even when nothing was registered, so a later request starts fresh.
		mScreenStateListener = null;
	}
}
