/*
 * Background service that uploads a video file as a multipart POST and reports progress and
 * results by broadcast. A start command that carries "checkHashMap" resets the saved upload list.
 * One that carries "threadid" either cancels that id's running upload or starts a new upload for
 * it. Handlers are kept in hashMap by threadid so a later cancel command can reach them. When an
 * upload succeeds, fails or is cancelled, delect removes its id from the "uploadlist" set in the
 * "UploadTaskShare" preferences. Progress is broadcast as ACTION_UPDATE and completion as
 * ACTION_FINISHED, each tagged with the threadid.
 */
package com.cn.caldevio.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.cn.caldevio.R;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadService extends Service {
	/**
	 * Maps each threadid to the handler of its running upload; an entry is added right after send
	 * and removed on success or failure.
	 */
	private HashMap<String, HttpHandler> hashMap = new HashMap<>();
	private static final String ACTION_UPDATE_START    = "ACTION_UPDATE_START";
	private static final String ACTION_UPDATE    = "ACTION_UPDATE";
	private static final String ACTION_FINISHED  = "ACTION_FINISHED";
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not offered, so the service is driven only through start commands.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only the extra's presence matters. Because the editor starts from clear(), the commit
		// empties the whole UploadTaskShare file, and an existing uploadlist is written back as an
		// empty set.
		if(intent.getStringExtra("checkHashMap")!= null){
			SharedPreferences settings = getSharedPreferences("UploadTaskShare", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit().clear();
			if(settings.getStringSet("uploadlist", null) != null){
				Set<String> set = settings.getStringSet("uploadlist", null);
				if(set != null && set.size() > 0){
					set.clear();
					editor.putStringSet("uploadlist", set);
				}
			}
			editor.commit();
		}else if(intent.getStringExtra("threadid")!= null){
			final String threadid = intent.getStringExtra("threadid");

			// Cancelling a threadid with no live handler stops here too and starts no upload.
			if(intent.getBooleanExtra("uploadthreadcancel", false)){
				HttpHandler httpHandler = hashMap.get(threadid);
				if(httpHandler != null){
					httpHandler.cancel();
				}
				return Service.START_NOT_STICKY;
			}

			RequestParams params=new RequestParams();
			params.addBodyParameter("client_id", "YOUR_CLIENT_ID");
			String eideid = intent.getStringExtra("eid");
			if(eideid != null)
				params.addBodyParameter("eid", eideid);

			String title = intent.getStringExtra("title");
			params.addBodyParameter("title", title);
			params.addBodyParameter("access_token",intent.getStringExtra("access_token"));
			params.addBodyParameter("description", intent.getStringExtra("description"));
			params.addBodyParameter("categoryid", intent.getStringExtra("categoryid"));
			params.addBodyParameter("lang", "uy");
			// A missing "upload_file" extra ends the command before any request is sent.
			String uploadFile = intent.getStringExtra("upload_file");
			if(uploadFile == null)
				return Service.START_NOT_STICKY;
			params.addBodyParameter("upload_file", new File(uploadFile));

			HttpUtils http = new HttpUtils();
			// send returns at once and the callbacks below fire later; threadid is final so they
			// can capture it and tag every broadcast with it.
			HttpHandler<String> httpHandler = http.send(HttpRequest.HttpMethod.POST, "https://upload.example/videoupload.php", params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					Log.i("UploadTaskfail", "failed:"+arg1);

					Intent intent = new Intent(ACTION_FINISHED);
					intent.putExtra("threadid", threadid);
					intent.putExtra("success", false);
					intent.putExtra("failString", arg1);
					sendBroadcast(intent);
					delect(threadid);
					hashMap.remove(threadid);
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					Log.i("UploadTask", "success:"+arg0.result);
					Intent intent = new Intent(ACTION_FINISHED);
					intent.putExtra("threadid", threadid);
					intent.putExtra("success", true);
					try {
						JSONObject jsonObject = new JSONObject(arg0.result);
						// "success" adds the localized upload_success text as result, and "fail"
						// adds the server's msg. A missing key makes getString throw
						// JSONException, which is caught, and the broadcast still goes out with
						// success true and no result, so success reflects the HTTP outcome rather
						// than the server's status.
						if(jsonObject.getString("status") != null){
							if(jsonObject.getString("status").equals("success")){
								intent.putExtra("result", LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.upload_success)));
							}else if(jsonObject.getString("status").equals("fail")){
								if(jsonObject.getString("msg") != null)
									intent.putExtra("result", jsonObject.getString("msg"));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					sendBroadcast(intent);
					delect(threadid);
					hashMap.remove(threadid);
				}

				@Override
				public void onLoading(long total, long current,  boolean isUploading) {
					super.onLoading(total, current, isUploading);
					Intent intent = new Intent(ACTION_UPDATE);
					intent.putExtra("threadid", threadid);
					// Byte counts are narrowed to int, so totals above Integer.MAX_VALUE wrap; for
					// example, 3,000,000,000 arrives as a negative number.
					intent.putExtra("progress", (int)current);
					intent.putExtra("all", (int)total);
					sendBroadcast(intent);
				}

				@Override
				public void onCancelled() {
					// A cancelled upload is removed from the saved list, but no ACTION_FINISHED
					// broadcast is sent for it.
					super.onCancelled();
					delect(threadid);
				}

			});
			// A second start with the same threadid replaces the stored handler, so a cancel
			// reaches only the newest upload.
			hashMap.put(threadid, httpHandler);
		}
		return Service.START_NOT_STICKY;
	}

	/**
	 * Removes threadid from the saved uploadlist set. The editor also starts from clear(), so the
	 * commit keeps only uploadlist in the file, or nothing at all when no set was stored.
	 */
	public void delect(String threadid){
		Log.i("UploadTask", "delect(String threadId");
		SharedPreferences settings = getSharedPreferences("UploadTaskShare", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit().clear();
		if(settings.getStringSet("uploadlist", null) != null){
			Set<String> set = settings.getStringSet("uploadlist", null);
			if(set != null){
				boolean delectSuccess = set.remove(threadid);
				editor.putStringSet("uploadlist", set);
				Log.i("UploadTask", "delect(String threadId"+delectSuccess +":"+  threadid);
			}
		}
		editor.commit();
	}
}
