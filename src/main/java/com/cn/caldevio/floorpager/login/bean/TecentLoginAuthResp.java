package com.cn.caldevio.floorpager.login.bean;

/**
 * Answer of the QQ sign-in: the QQ access token of the signed-in user.
 */
public class TecentLoginAuthResp {
	/**
	 * Only the parsed answer fills it, so its name must match the key.
	 */
	private String access_token;
	private String openid;
	private String expires_in;

	public String getAccess_token() {
		return access_token;
	}
}
