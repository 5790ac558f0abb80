package com.cn.caldevio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads one picture (params[0] is its address) off the main thread; the callback gets the bitmap,
 * or null when it could not be loaded.
 */
public class LiveLoadImageAsyncTask extends AsyncTask<String, Void, Bitmap> {

	public interface LoadImageAsynTaskCallBack {
		void beforeImageLoad();

		void onImageLoaded(Bitmap result);
	}

	private final LoadImageAsynTaskCallBack callBack;

	public LiveLoadImageAsyncTask(LoadImageAsynTaskCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	protected void onPreExecute() {
		callBack.beforeImageLoad();
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(params[0]).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		callBack.onImageLoaded(result);
	}
}
