// Stand-in for the Weibo sign-in SDK (not served by any registry). There is no Weibo client or
// account service here: authorize() completes with the access token the setting standin.weibo.token
// names (a system property), and answers with a failure when it is unset; through the listener, on the main thread.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Bundle;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
	private static final String NOT_AVAILABLE = "Weibo sign-in is not available";

	public SsoHandler(Activity activity) {
	}

	/**
	 * The AuthInfo is ignored; the real handler uses its app key and redirect URL to sign in.
	 */
	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorize(final WbAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (token().isEmpty()) {
					listener.onFailure(new WbConnectErrorMessage("-1", NOT_AVAILABLE));
				} else {
					listener.onSuccess(new Oauth2AccessToken(token()));
				}
			}
		});
	}

	public void authorize(final WeiboAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (token().isEmpty()) {
					listener.onWeiboException(new WeiboException(NOT_AVAILABLE));
				} else {
					Bundle values = new Bundle();
					values.putString("access_token", token());
					listener.onComplete(values);
				}
			}
		});
	}

	private static String token() {
		return System.getProperty("standin.weibo.token", "");
	}

	/** Results of the sign-in page: there is none, since authorize() answers without opening one. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
