/*
 * Plain holder for access and refresh token data; every field, even expires_in, is a public
 * String.
 */
package com.cn.caldevio.floorpager.login.bean;

/**
 * 用户Token Bean
 */
public class AccessTokenBean {
	public String access_token;
	public String expires_in;
	public String refresh_token;
	public String user_id;
	public String scope;
}
