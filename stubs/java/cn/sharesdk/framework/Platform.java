// Stand-in for the ShareSDK share service (not served by any registry). A platform takes the content
// handed to it (logged under the tag "ShareSDK") and answers onComplete on the main thread; signing in
// to a platform is not available here and answers onError. No account is ever stored.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public abstract class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final Context context;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	protected Platform(Context context) {
		this.context = context;
	}

	public abstract String getName();

	public Context getContext() {
		return context;
	}

	public PlatformDb getDb() {
		return db;
	}

	/** True when an account of this platform is signed in: never, here. */
	public boolean isValid() {
		return db.get("token") != null;
	}

	public void SSOSetting(boolean disable) {
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	public void removeAccount() {
		db.clear();
	}

	/** Signs in and reads the user: refused, sign-in is not available through this stand-in. */
	public void showUser(String account) {
		final Platform self = this;
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onError(self, ACTION_USER_INFOR, new Throwable(getName() + " sign-in is not available"));
				}
			}
		});
	}

	/** Hands the content to the platform; answers onComplete with the content it received. */
	public void share(final ShareParams params) {
		Log.i("ShareSDK", getName() + " " + params.toMap());
		final Platform self = this;
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onComplete(self, ACTION_SHARE, params.toMap());
				}
			}
		});
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** The content of one share: title, text, url, imageUrl, ... */
	public static class ShareParams {
		private final HashMap<String, Object> params = new HashMap<>();

		public ShareParams() {
		}

		public ShareParams(HashMap<String, Object> values) {
			params.putAll(values);
		}

		public HashMap<String, Object> toMap() {
			return new HashMap<>(params);
		}
	}

	/** Stored account fields of a platform (nickname, token, ...). */
	public static class PlatformDb {
		private final HashMap<String, String> values = new HashMap<>();

		public String get(String key) {
			return values.get(key);
		}

		void clear() {
			values.clear();
		}
	}
}
