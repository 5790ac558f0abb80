/*
 * Loads a favorited album's episode list and, when its total is non-zero, reports the first
 * episode's play id through callBackVid and builds a MediaPlayActivity intent that starts with
 * that episode. The CollectData given to execute is stored during doInBackground and used in
 * onPostExecute for the album id, logo and title. callBackIntent then receives the intent, or null
 * if the reply or context was null or total was missing or zero.
 */
package com.cn.caldevio.thread;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.caldevio.R;
import com.cn.caldevio.activity.MediaPlayActivity;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.CollectData;
import com.cn.caldevio.model.PointVideoItem;
import com.cn.caldevio.model.PointVideoList;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.threadimple.ThreadCallbackIntent;
import com.cn.caldevio.utils.UCNTVUtils;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 多图列表异步请求(设置全局video_id)
 */
public class MultiVideoThread extends AsyncTask<CollectData, Integer, String> {

	public ThreadCallbackIntent threadCallback;

	private Context context;
	private SharedPreferences sp;

	public MultiVideoThread(Context context, ThreadCallbackIntent threadCallback) {
		this.threadCallback = threadCallback;
		this.context = context;
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	private CollectData collectData;

	@Override
	protected String doInBackground(CollectData... params) {
		collectData = params[0];
		ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
		pair.add(new BasicNameValuePair("page", "1"));
		// The favorite's object id serves as the album id; the first page of up to 100 items in
		// ascending order is requested.
		pair.add(new BasicNameValuePair("videoAlbum_id", collectData.getObject_id()));
		pair.add(new BasicNameValuePair("pageSize", "100"));
		pair.add(new BasicNameValuePair("sort", "asc"));
		String sendDataByHttpUrlConPost = HttpApi.sendDataByHttpClientGet(Constant.videoListUrl,
				pair);
		return sendDataByHttpUrlConPost;
	}

	@Override
	protected void onPostExecute(String result) {
		Intent intent = null;
		if (context != null) {
			if (result != null) {
				PointVideoItem videoItem = JsonTools.bigImgResult(result);
				videoItem.setEpisodeid(collectData.getObject_id());
				videoItem.setEpisodePicAdd(collectData.getObject_logo());
				videoItem.setEpisodeTitle(collectData.getObject_title());
				// 跳转到小视频播放
				if (videoItem.getTotal() != null) {
					if (Integer.parseInt(videoItem.getTotal()) != 0) {
						// callBackVid fires before the intent exists, so the callback sees the
						// play id before the intent arrives through callBackIntent.
						if (threadCallback != null) {
							threadCallback.callBackVid(((PointVideoList) videoItem.getVideoList().get(0)).getVideoPlayID());
						}
						intent = new Intent(context, MediaPlayActivity.class);
						VideoInfo video = new VideoInfo();
						video.setPort(true);
						video.setFlag(100);
						video.setRate(201);
						// Title, play id and share fields all come from element 0 of the video
						// list, cast to PointVideoList.
						video.setTitle(((PointVideoList) videoItem.getVideoList().get(0)).getVideoTitle());
						video.setVid(((PointVideoList) videoItem.getVideoList().get(0)).getVideoPlayID());
						intent.putExtra(VideoInfo.class.getName(), video);
						intent.putExtra("videoItem", videoItem);
						intent.putExtra("shareTitle", ((PointVideoList) videoItem.getVideoList().get(0)).getVideoTitle());
						intent.putExtra("shareUrl", ((PointVideoList) videoItem.getVideoList().get(0)).getVideoPlayID());
						intent.putExtra("shareImgUrl", ((PointVideoList) videoItem.getVideoList().get(0)).getVideoImage());
						// Unlike the history variant, newshareurl comes from the parsed reply
						// rather than from the input object.
						intent.putExtra("newshareurl", videoItem.getNewShareUrl());
						intent.putExtra("tab", "0");
					} else {
						UCNTVUtils.showToast(context, R.string.not_pro, context.getResources().getAssets());
					}
				} else {
					UCNTVUtils.showToast(context, R.string.not_pro, context.getResources().getAssets());
				}

				// Written on every parsed reply, including the toast paths, so shareadd holds the
				// share URL of the most recently loaded album.
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("shareadd", videoItem.getNewShareUrl());
				edit.commit();
			}
		}
		if (threadCallback != null) {
			threadCallback.callBackIntent(intent);
		}
	}
}
