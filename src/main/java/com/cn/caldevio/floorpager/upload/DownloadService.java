/*
 * Runs multipart POST uploads of a video file plus its metadata from a started service, one
 * request per "threadid" extra. Each running request's handler is kept in an in-memory map under
 * its id, so a later intent carrying "uploadthreadcancel" can stop it. Progress and results go out
 * as broadcasts with the ACTION_UPDATE and ACTION_FINISHED action strings, keyed by the same id.
 * Finished, failed and cancelled uploads are removed from the "uploadlist" string set in the
 * "UploadTaskShare" preferences through delect, and a "checkHashMap" intent empties that file.
 * Every command returns START_NOT_STICKY, so the system does not restart the service to redeliver
 * commands after it is killed.
 */
package com.cn.caldevio.floorpager.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.widget.Toast;

import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.R;
import com.cn.caldevio.utils.Logs;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadService extends Service {
    private static final String ACTION_UPDATE = "ACTION_UPDATE";
    private static final String ACTION_FINISHED = "ACTION_FINISHED";
    private File mFile;
    private String mEid;
    private String mCid;
    private String mTitle;
    private String mToken;
    private String mDescription;
    /**
     * Maps thread id to the running request's handler. Entries leave on success or failure. The
     * map lives only as long as this service instance, so an upload started before the service was
     * recreated cannot be cancelled by id.
     */
    private HashMap<String,HttpHandler>  hashMap = new HashMap<>();
    private static final String ACTION_UPDATE_START = "ACTION_UPDATE_START";

    public DownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

       // The editor starts with clear(), so the commit wipes every key in "UploadTaskShare", not
       // only the id list.
       if(intent.getStringExtra("checkHashMap")!=null){
            SharedPreferences navi = getSharedPreferences("UploadTaskShare", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = navi.edit().clear();
            if (navi.getStringSet("uploadlist", null)!=null) {
                Set<String> threadidlist = navi.getStringSet("uploadlist", null);
                if (threadidlist!=null&&threadidlist.size()>0) {
                    threadidlist.clear();
                    editor.putStringSet("uploadlist", threadidlist);
                }
            }
            editor.commit();
        }else  if(intent.getStringExtra("threadid")!=null){
            final String threadId=intent.getStringExtra("threadid");
            // A cancel request stops an upload that is still running. If no handler is stored for
            // the id, the request ends without starting anything.
            if(intent.getBooleanExtra("uploadthreadcancel",false)){
               HttpHandler httpHandler= hashMap.get(threadId);
                if(httpHandler!=null){
                    httpHandler.cancel();
                }
                return START_NOT_STICKY;
            }
             // These fields are overwritten by each upload command. The callbacks capture only the
             // final threadId, so overlapping uploads keep their own ids in broadcasts and
             // cleanup.
             mEid=intent.getStringExtra("eid");
             mCid=intent.getStringExtra("cid");
             mTitle=intent.getStringExtra("title");
             mToken=intent.getStringExtra("access_token");
             // A missing upload_file leaves mFile null, so the null checks below end the command.
             String uploadFile=intent.getStringExtra("upload_file");
             mFile=uploadFile!=null?new File(uploadFile):null;
             mDescription=intent.getStringExtra("description");

            // Missing metadata ends the command without sending anything. mFile is null when
            // upload_file was missing.
            if(mEid==null||mCid==null||mTitle==null||mToken==null||mFile==null||mDescription==null){

                Logs.e(this,"参数为空");
                return START_NOT_STICKY;
            }
            // Every field goes as a multipart body parameter, with the file attached as
            // upload_file next to fixed client_id and lang values.
            final RequestParams params = new RequestParams();
            params.addBodyParameter("client_id", "YOUR_CLIENT_ID");
            params.addBodyParameter("lang", "uy");
            params.addBodyParameter("eid",mEid);
            params.addBodyParameter("title",mTitle);
            params.addBodyParameter("access_token", mToken);
            params.addBodyParameter("description",mDescription);
            params.addBodyParameter("categoryid", mCid);
            params.addBodyParameter("upload_file",mFile);
            HttpUtils http = new HttpUtils();
          // send returns at once and the callbacks run later. The handler is stored under threadId
          // right after send returns, which is what lets a cancel intent find it.
          HttpHandler<String> httpHandler=  http.send(HttpRequest.HttpMethod.POST, "https://upload.example/videoupload.php",params,
                    new RequestCallBack<String>() {
                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    super.onLoading(total, current, isUploading);
                    Intent intent = new Intent(DownloadService.ACTION_UPDATE);
                    intent.putExtra("threadid", threadId);
                    // Byte counts are cast to int for the extras. For example, current 1048576 of
                    // total 5242880 goes out as progress 1048576 and all 5242880.
                    intent.putExtra("progress", (int) current);
                    intent.putExtra("all", (int) total);
                    sendBroadcast(intent);
                }
                @Override
                public void onFailure(HttpException ex, String msg) {
                    // Failure reports success false with the library's message and shows it as a
                    // toast. It then drops the id from both the stored list and the map.
                    Logs.e(this,"failed:"+msg);
                    Intent intent = new Intent(DownloadService.ACTION_FINISHED);
                    intent.putExtra("threadid", threadId);
                    intent.putExtra("success", false);
                    intent.putExtra("result",msg);
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    sendBroadcast(intent);
                    delect(threadId);
                    hashMap.remove(threadId);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    Logs.e(this, "success:" + responseInfo.result.toString());
                    Intent intent = new Intent(DownloadService.ACTION_FINISHED);
                    intent.putExtra("threadid", threadId);
                    try {
                        // The reply is parsed as JSON. A "success" status sets a localized
                        // completion text and "fail" forwards the server's msg. Any other status,
                        // or a missing key or parse error (caught below), broadcasts an intent
                        // that carries only threadid.
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(responseInfo.result);
                        if (jsonObject.getString("status") != null) {
                            String mStatus = jsonObject.getString("status");
                            if (mStatus.equals("success")) {
                                intent.putExtra("result", "上传完成");
                                intent.putExtra("success", true);
                                // Only "china" uses the inline text; every other language reads
                                // R.string.upload_success.
                                if ("china".equals(MyLanguage.getInstance().getLgage())) {
                                    Toast.makeText(getApplicationContext(), "上传完成", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.upload_success), Toast.LENGTH_SHORT).show();
                                }
                            } else if (mStatus.equals("fail")) {
                                if (jsonObject.getString("msg") != null) {
                                    String msg = jsonObject.getString("msg");
                                    intent.putExtra("result", msg);
                                    intent.putExtra("success", false);
                                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    // The broadcast and cleanup come after the try block, so they run even when
                    // parsing fails.
                    sendBroadcast(intent);
                    delect(threadId);
                    hashMap.remove(threadId);
                }

              @Override
              public void onCancelled() {
                  super.onCancelled();
                  delect(threadId);

              }
          });
            hashMap.put(threadId,httpHandler);
        }
        return START_NOT_STICKY;
    }
    /**
     * Removes threadId from "uploadlist" and rewrites the preference file with that list alone,
     * because the editor starts with clear() and every other key is dropped. Example: a list {a,
     * b} with threadId a leaves only uploadlist = {b}. If no list is stored, the commit still
     * empties the file.
     */
    public void delect(String threadId){
        SharedPreferences navi = getSharedPreferences("UploadTaskShare", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = navi.edit().clear();
        if (navi.getStringSet("uploadlist", null)!=null) {
            Set<String> threadidlist = navi.getStringSet("uploadlist", null);
            if (threadidlist!=null) {
               // The result logged below is false when the id was not in the list.
               boolean delect= threadidlist.remove(threadId);
                editor.putStringSet("uploadlist", threadidlist );
                Logs.e(this,"delect threadId"+delect+":"+threadId);
            }
        }
        editor.commit();
    }
}
