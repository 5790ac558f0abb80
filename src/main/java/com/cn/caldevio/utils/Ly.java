/*
 * Writes info-level logcat lines. String.valueOf turns a null message into "null".
 */
package com.cn.caldevio.utils;

import android.util.Log;

/**
 * 调试日志（tag 固定为 "Ly"）
 */
public class Ly {

	private static final String TAG = "Ly";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
