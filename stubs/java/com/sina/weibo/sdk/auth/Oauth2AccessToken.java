// Stand-in for the Weibo sign-in SDK (not served by any registry): a sign-in token.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
	private final String token;

	public Oauth2AccessToken(String token) {
		this.token = token;
	}

	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		return new Oauth2AccessToken(values == null ? "" : values.getString("access_token", ""));
	}

	public String getToken() {
		return token;
	}
}
