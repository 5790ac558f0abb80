/*
 * Asks the records service for a user's saved playback position in one video and reports it to the
 * callback as a string, falling back to "0" when no usable position comes back.
 */
package com.cn.caldevio.thread;

import android.os.AsyncTask;

import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.threadimple.ThreadCallback;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckPlayHistoryPostionThread extends AsyncTask<String, Integer, String> {

	public ThreadCallback threadCallback;

	public CheckPlayHistoryPostionThread(ThreadCallback threadCallback) {
		this.threadCallback = threadCallback;
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		try {
			// Expects params[0] as the user id and params[1] as the video id; both are wrapped in
			// a JSON object, URL-encoded and sent as data.
			String uid = params[0];
			String vid = params[1];
			JSONObject jobj = new JSONObject();
			jobj.put("uid", uid);
			jobj.put("vid", vid);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("data", URLEncoder.encode(jobj.toString(), "UTF-8"));
			map.put("method", "videoformobile.getVideoRecord");
			map.put("client","7");
			result = HttpApi.postOfString("http://records.example/interface/serviceformobile.php", map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// Default result: a null reply, a non-zero code, a "-1" position or a JSONException from a
		// missing key all leave "0", while {"code":0,"content":{"position":"120"}} yields "120".
		String lastPostion = "0";
		if (result != null) {
			try {
				JSONObject jobj = new JSONObject(result);
				if (jobj.getInt("code") == 0) {
					JSONObject json = jobj.getJSONObject("content");
					if (json != null) {
						if (json.getString("position") != null) {
							if (!json.getString("position").equals("-1")) {
								lastPostion = json.getString("position");
							}else{
								lastPostion="0";
							}
						}else{
							lastPostion = "0";
						}
					}
				}else{
					lastPostion="0";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			lastPostion = "0";
		}

		if (threadCallback != null) {
			threadCallback.callBack(lastPostion);
		}
	}
}
