package com.cn.caldevio.model;

/**
 * Plain data holder with public fields; every value, including expires_in, is kept as a string.
 */
public class AccessTokenBean {
	
	/**返回的token**/
	public String access_token;
	/**有效期:默认秒单位**/
	public String expires_in;
	/**更新的token**/
	public String refresh_token;
	/**范围**/
	public String scope;
	/**用户id**/
	public String user_id;
}
