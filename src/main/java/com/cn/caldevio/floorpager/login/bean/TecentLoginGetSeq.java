package com.cn.caldevio.floorpager.login.bean;

/**
 * Answer of the passport's QQ token login: errType "0" and the user's sequence id.
 */
public class TecentLoginGetSeq {
	/**
	 * The key here is errType, not errorCode as in the open-platform answers.
	 */
	private String errType;
	private String errMsg;
	private String user_seq_id;

	public String getErrType() {
		return errType;
	}

	public String getUser_seq_id() {
		return user_seq_id;
	}
}
