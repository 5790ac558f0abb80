// Stand-in for the QQ sign-in SDK (not served by any registry). There is no QQ client or QQ account
// service here: login() completes with the access token the setting standin.qq.token names (a system
// property), and answers onError when it is unset; either through the listener it is given, on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Tencent {
	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		// Always false here; the real SDK returns true while a stored login session is valid.
		return false;
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String token = System.getProperty("standin.qq.token", "");
				if (token.isEmpty()) {
					listener.onError(new UiError(-1, "QQ sign-in is not available", null));
					return;
				}
				try {
					listener.onComplete(new JSONObject().put("access_token", token));
				} catch (Exception e) {
					listener.onError(new UiError(-1, String.valueOf(e), null));
				}
			}
		});
		return 0;
	}

	/** Results of the sign-in page: there is none, since login() answers without opening one. */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}
}
