package com.cn.caldevio.floorpager.login.bean;

import android.content.Context;

import com.cn.caldevio.app.AppContext;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests of the signed-in user's partner account.
 */
public class HttpsApi {
	/** Partner (video upload) token address; the passport's verifycode cookie identifies the user. */
	private static final String ACCESS_TOKEN_URL = "https://api.xiyou.ixtato.cn/oauth/accesstoken?client_id=YOUR_CLIENT_ID";

	/**
	 * Fetches the upload access token of the signed-in user on a background thread and stores it
	 * (AccHelper.saveAixiYouToken); a refused request stores nothing.
	 */
	public static void getAccessTokeTask() {
		final Context context = AppContext.getInstance();
		// Read on the calling thread before the worker starts, so the token is asked for the user
		// signed in at call time.
		final String verifycode = AccHelper.getVerifycode(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(ACCESS_TOKEN_URL).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					conn.setRequestProperty("Cookie", "verifycode=" + verifycode);
					// A non-200 answer stores nothing, and any earlier token stays.
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						return;
					}
					// Gson reads access_token by field name. An empty body gives a null bean.
					AccessTokenBean bean = new Gson().fromJson(HttpUtils.getBytes(conn.getInputStream()), AccessTokenBean.class);
					// With no bean or no token nothing is saved.
					if (bean != null && bean.access_token != null) {
						AccHelper.saveAixiYouToken(context, bean.access_token);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}, "access-token").start();
	}
}
