package com.cn.caldevio.floorpager.login.bean;

/**
 * Answer of the passport's open-platform user lookup: errorCode "0" and the user's sequence id.
 */
public class WeixinId {
	private String errorCode;
	/**
	 * No setter: only the parsed answer fills it, so its name must match the key.
	 */
	private String user_seq_id;

	public String getErrorCode() {
		return errorCode;
	}

	public String getUser_seq_id() {
		return user_seq_id;
	}
}
