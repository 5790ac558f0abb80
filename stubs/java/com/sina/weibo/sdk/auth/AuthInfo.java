// Stand-in for the Weibo sign-in SDK (not served by any registry): the app's registration data.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}
