/*
 * Posts a play-history JSON string to the records service on a background thread and hands the raw
 * reply to the callback on the UI thread; a failed request passes null.
 */
package com.cn.caldevio.thread;

import android.os.AsyncTask;

import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.threadimple.ThreadCallback;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 上传播放记录异步请求
 */
public class AddHistoryThread extends AsyncTask<String, Integer, String> {

	public ThreadCallback threadCallback;

	public AddHistoryThread(ThreadCallback threadCallback) {
		this.threadCallback = threadCallback;
	}

	@Override
	protected String doInBackground(String... params) {
		String historyJson = params[0];
		String sendDataByHttpUrlConPost = null;
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			// params[0] is the JSON to record; it is URL-encoded as UTF-8 and sent as the data
			// field with a fixed method name and client id 7.
			map.put("data", URLEncoder.encode(historyJson, "UTF-8"));
			map.put("method", "videoformobile.setVideoRecord");
			map.put("client", "7");
			sendDataByHttpUrlConPost = HttpApi.postOfString("http://records.example/interface/serviceformobile.php", map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sendDataByHttpUrlConPost;
	}

	@Override
	protected void onPostExecute(String result) {
		if (threadCallback != null) {
			threadCallback.callBack(result);
		}
	}
}
