package com.cn.caldevio.floorpager.login.bean;

import java.util.List;

import okhttp3.Headers;

/**
 * Reads the passport's session values from the Set-Cookie headers of an answer.
 */
public class HttpHeaderHelper {
	/** The value of the cookie {@code name} set by the answer, or null when it sets none. */
	public static String parseAttribute(Headers headers, String name) {
		List<String> cookies = headers.values("Set-Cookie");
		for (String cookie : cookies) {
			for (String part : cookie.split(";")) {
				int eq = part.indexOf('=');
				// eq > 0 skips parts with no name. Names match exactly after trimming, and the
				// first match across all headers wins.
				if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
					return part.substring(eq + 1).trim();
				}
			}
		}
		return null;
	}
}
