// Stand-in for the Weibo sign-in SDK (not served by any registry): the callback of a sign-in.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
	void onSuccess(Oauth2AccessToken token);

	void cancel();

	void onFailure(WbConnectErrorMessage message);
}
