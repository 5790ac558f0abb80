package com.cn.caldevio.utils;

import java.util.Locale;

/**
 * Play times as text.
 */
public class TimeHelper {

	private static final TimeHelper INSTANCE = new TimeHelper();

	public static TimeHelper getInstance() {
		return INSTANCE;
	}

	/** Milliseconds as "HH:mm:ss" in Western digits, e.g. 3723000 gives "01:02:03". */
	public String getMillTimeToWest(long millis) {
		// Negative input clamps to "00:00:00". Hours never wrap, so 360000000 ms gives
		// "100:00:00".
		long seconds = Math.max(0, millis / 1000);
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
