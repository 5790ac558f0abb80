// Stand-in for the WeChat SDK (not served by any registry). The WeChat client counts as installed when the
// setting standin.wechat.token (a system property) names the code its sign-in hands back; unset, it is
// missing: the app is told so and sends no request. A sign-in request is answered with that code the way
// the app's WeChat entry screen (absent from the first commit) hands it on: to LoginActivity, which set
// Constant.login, as Constant.respCode read when it resumes; else to the asking screen as the extra
// "respcode" of a new intent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.cn.caldevio.constant.Constant;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		final String code = System.getProperty("standin.wechat.token", "");
		return new IWXAPI() {
			@Override
			public boolean isWXAppInstalled() {
				return !code.isEmpty();
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return !code.isEmpty();
			}

			@Override
			public boolean registerApp(String id) {
				// The id is ignored; the real SDK registers it with the WeChat client.
				return !code.isEmpty();
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (code.isEmpty() || !(req instanceof SendAuth.Req)) {
					return false;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (Constant.login) {
							Constant.respCode = code;
						} else {
							context.startActivity(new Intent(context, context.getClass()).putExtra("respcode", code)
									.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
						}
					}
				});
				return true;
			}
		};
	}
}
