/*
 * Loads the episode list of a history entry's album and, when it has videos, builds an intent for
 * MediaPlayActivity that plays the entry's own video id. The VideosInfo passed to execute is kept
 * in a field during doInBackground and read back in onPostExecute to fill the parsed
 * PointVideoItem and the intent extras. callBackIntent then receives the intent, or null when
 * nothing can be played.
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
import com.cn.caldevio.model.PointVideoItem;
import com.cn.caldevio.model.VideosInfo;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.threadimple.ThreadCallbackIntent;
import com.cn.caldevio.utils.UCNTVUtils;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 多图列表异步请求
 */
public class HistoryMutiVideoThread extends AsyncTask<VideosInfo, Integer, String> {

	public ThreadCallbackIntent threadCallback;

	private Context context;
	private SharedPreferences sp;

	public HistoryMutiVideoThread(Context context,ThreadCallbackIntent threadCallback) {
		this.threadCallback = threadCallback;
		this.context = context;
		// Preferences file config, where onPostExecute stores the share address under shareadd.
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	private VideosInfo videosInfo;

	@Override
	protected String doInBackground(VideosInfo... params) {
		videosInfo = params[0];
		String albumId = videosInfo.episodeid;
		ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
		// Asks for the first page of up to 100 items of the album, in ascending order.
		pair.add(new BasicNameValuePair("page", "1"));
		pair.add(new BasicNameValuePair("videoAlbum_id", albumId));
		pair.add(new BasicNameValuePair("pageSize", "100"));
		pair.add(new BasicNameValuePair("sort", "asc"));
		String sendDataByHttpUrlConPost = HttpApi.sendDataByHttpClientGet(Constant.videoListUrl,
				pair);
		return sendDataByHttpUrlConPost;
	}

	@Override
	protected void onPostExecute(String result) {
		// A null reply shows no toast; the callback then gets a null intent.
		Intent intent = null;
		if (context != null) {
			if (result != null) {
				PointVideoItem videoItem = JsonTools.bigImgResult(result);
				videoItem.setEpisodeid(videosInfo.episodeid);
				videoItem.setEpisodePicAdd(videosInfo.episodePicAdd);
				videoItem.setEpisodeTitle(videosInfo.episodeTitle);
				// 跳转到小视频播放
				if (videoItem.getTotal() != null) {
					// total is a numeric string; "0" or a null total shows the not_pro toast and
					// leaves intent null, while for example "12" opens the player.
					if (Integer.parseInt(videoItem.getTotal()) != 0) {
						intent = new Intent(context, MediaPlayActivity.class);
						VideoInfo video = new VideoInfo();
						video.setPort(true);
						video.setFlag(100);
						video.setRate(201);
						video.setTitle(videosInfo.title);
						// Plays the history entry's playId, not the first album item, and reuses
						// its title and playId as share title and share URL.
						video.setVid(videosInfo.playId);
						intent.putExtra(VideoInfo.class.getName(), video);
						intent.putExtra("videoItem", videoItem);
						intent.putExtra("shareTitle", videosInfo.title);
						intent.putExtra("shareUrl", videosInfo.playId);
						intent.putExtra("shareImgUrl", videosInfo.shareImgUrl);
						intent.putExtra("newshareurl",videosInfo.shareUrl);
						intent.putExtra("tab", "0");
					} else {
						UCNTVUtils.showToast(context, R.string.not_pro, context.getResources().getAssets());
					}
				} else {
					UCNTVUtils.showToast(context, R.string.not_pro, context.getResources().getAssets());
				}

				// Runs whenever a reply was parsed, even on the toast paths, overwriting shareadd
				// with the parsed share URL.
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
