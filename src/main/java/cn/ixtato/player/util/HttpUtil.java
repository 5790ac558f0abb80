package cn.ixtato.player.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET requests of the player library: read on a worker thread, answered on the main thread.
 */
public class HttpUtil {

	public interface Callback {
		/** The body, or null when the request failed or the status was not 200. */
		void onResult(String body);
	}

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void get(final String url, final Callback callback) {
		new Thread("player-http") {
			@Override
			public void run() {
				final String body = getSync(url);
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(body);
					}
				});
			}
		}.start();
	}

	public static String getSync(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
