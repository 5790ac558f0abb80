package com.cn.caldevio.floorpager.login.bean;

/**
 * Answer of the passport's open-platform login: errorCode "0" and the address that gives the user id.
 */
public class WeixinUrl {
	private String errorCode;
	/**
	 * No setter: only the parsed answer fills it, so its name must match the key.
	 */
	private String url;

	public String getErrorCode() {
		return errorCode;
	}

	public String getUrl() {
		return url;
	}
}
