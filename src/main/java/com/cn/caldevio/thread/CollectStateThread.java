/*
 * Queries the favorites service for the status of the item described by the caller's map and hands
 * the raw reply, or null on failure, to the callback on the UI thread.
 */
package com.cn.caldevio.thread;

import android.os.AsyncTask;

import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.threadimple.ThreadCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class CollectStateThread extends AsyncTask<HashMap<String, String>, Integer, String> {

	public ThreadCallback threadCallback;

	public CollectStateThread(ThreadCallback threadCallback) {
		this.threadCallback = threadCallback;
	}

	@Override
	protected String doInBackground(HashMap<String, String>... params) {
		String sendDataByHttpUrlConPost = null;
		JSONObject jobj = new JSONObject();
		HashMap<String, String> param = params[0];
		try {
			
			// Mirrors the map into JSON with user_id as an int; a key already named data is copied
			// too, then replaced on the map by the JSON text.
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
			param.put("data", jobj.toString());
			sendDataByHttpUrlConPost = HttpApi.postOfString("http://favorites.example/api/getstatus", param);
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
