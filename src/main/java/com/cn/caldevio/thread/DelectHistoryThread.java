/*
 * Deletes play-history records by posting params[0], URL-encoded as UTF-8, as the data field to
 * the records service, then returns the raw reply or null to the callback on the UI thread.
 */
package com.cn.caldevio.thread;

import android.os.AsyncTask;

import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.threadimple.ThreadCallback;

import java.net.URLEncoder;
import java.util.HashMap;

public class DelectHistoryThread extends AsyncTask<String, Integer, String> {

	public ThreadCallback threadCallback;

	public DelectHistoryThread(ThreadCallback threadCallback) {
		this.threadCallback = threadCallback;
	}

	@Override
	protected String doInBackground(String... params) {
		String buff = params[0];
		String sendDataByHttpUrlConPost = null;
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("data", URLEncoder.encode(buff, "UTF-8"));
			map.put("method", "videoformobile.delVideoRecord");
			// Same client id 7 and endpoint as the add and query history tasks; only the method
			// name differs.
			map.put("client","7");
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
