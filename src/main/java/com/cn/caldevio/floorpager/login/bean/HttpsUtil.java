/*
 * Runs a GET on a new thread and copies the given headers onto the request. It stores each cookie
 * the answer sets into the optional cookie store and reads the body as UTF-8 text. An HttpHandler
 * then passes the body or the failure to the callback on the main thread.
 */
package com.cn.caldevio.floorpager.login.bean;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * Sign-in requests on a background thread: sends the given headers, keeps the cookies the answer
 * sets in the cookie store and answers through an HttpHandler on the main thread.
 */
public class HttpsUtil {
	private final Context mContext;

	public HttpsUtil(Context context) {
		mContext = context;
	}

	public void get(final String url, final Map<String, String> headers, final CookieStore cookieStore,
			HttpHandler.HttpCallBack callBack) {
		final HttpHandler handler = new HttpHandler(callBack);
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					if (headers != null) {
						for (Map.Entry<String, String> e : headers.entrySet()) {
							conn.setRequestProperty(e.getKey(), e.getValue());
						}
					}
					int code = conn.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK) {
						// A status other than 200 is reported with that status as the error
						// number, and no body is read; for example, 404 reaches onFailure with
						// errorNo 404.
						handler.sendFailure(new IllegalStateException("HTTP " + code), code);
						return;
					}
					List<String> setCookies = conn.getHeaderFields().get("Set-Cookie");
					// With a null store, as RegService passes, the answer's cookies are dropped.
					if (cookieStore != null && setCookies != null) {
						for (String c : setCookies) {
							// Only the name=value pair before the first ';' is kept, so attributes
							// such as Path or Expires are lost; the cookie gets the request host
							// and path "/" instead.
							String pair = c.split(";")[0];
							int eq = pair.indexOf('=');
							if (eq > 0) {
								BasicClientCookie cookie = new BasicClientCookie(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
								cookie.setDomain(conn.getURL().getHost());
								cookie.setPath("/");
								cookieStore.addCookie(cookie);
							}
						}
					}
					InputStream in = conn.getInputStream();
					handler.sendSuccess(HttpUtils.getBytes(in));
				} catch (Exception e) {
					// Thrown errors such as timeouts, I/O errors or a bad address report error
					// number 0, which tells them apart from HTTP statuses.
					handler.sendFailure(e, 0);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}
}
