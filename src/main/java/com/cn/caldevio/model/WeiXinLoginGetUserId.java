package com.cn.caldevio.model;

/**
 * Answer of the passport's open-platform user lookup: the user's sequence id.
 */
public class WeiXinLoginGetUserId {
	private String errorCode;
	private String user_seq_id;

	/**
	 * Returns null if the field was never filled; the class has no setters.
	 */
	public String getUser_seq_id() {
		return user_seq_id;
	}
}
