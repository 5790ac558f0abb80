// Stand-in for the Umeng push SDK (service not reachable here). register() answers with this
// device's token (made once, kept in preferences); a message is delivered by starting the service
// class set with setPushIntentServiceClass with the message JSON in the extra "body".
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
	private static PushAgent sInstance;
	private final Context context;
	private Class<?> serviceClass;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PushAgent(context);
		}
		return sInstance;
	}

	public void setDebugMode(boolean debug) {
	}

	/**
	 * Always succeeds with a locally made token; real Umeng gets it from its service and can fail.
	 */
	public void register(final IUmengRegisterCallback callback) {
		SharedPreferences sp = context.getSharedPreferences("umeng_push_standin", Context.MODE_PRIVATE);
		String token = sp.getString("device_token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("device_token", token).apply();
		}
		final String deviceToken = token;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(deviceToken);
			}
		});
	}

	public void setPushIntentServiceClass(Class<?> clazz) {
		serviceClass = clazz;
	}
}
