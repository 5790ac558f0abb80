/*
 * Sends a remove-favorite request built from the caller's map and passes the raw reply, or null on
 * any exception, to the callback on the UI thread.
 */
package com.cn.caldevio.thread;

import android.os.AsyncTask;

import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.threadimple.ThreadCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class CollectCancelThread extends AsyncTask<HashMap<String, String>, Integer, String> {

	public ThreadCallback threadCallback;

	public CollectCancelThread(ThreadCallback threadCallback) {
		this.threadCallback = threadCallback;
	}

	@Override
	protected String doInBackground(HashMap<String, String>... params) {
		String sendDataByHttpUrlConPost = null;
		JSONObject jobj = new JSONObject();
		HashMap<String, String> param = params[0];
		try {
			
			// Copies every entry into a JSON object; user_id is parsed to an int, so a non-numeric
			// value throws, is caught below and yields null.
			Iterator<Map.Entry<String, String>> iterator = param.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> next = iterator.next();
				String key = next.getKey();
				if(key.equals("user_id")){
					jobj.put("user_id", Integer.parseInt(next.getValue()));
				}else{
					jobj.put(key, next.getValue());
				}
			}
			// Adds the JSON as data to the passed-in map itself, after the loop, so the post
			// carries both the original fields and data.
			param.put("data", jobj.toString());
			sendDataByHttpUrlConPost = HttpApi.postOfString("http://favorites.example/api/delCollect", param);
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
