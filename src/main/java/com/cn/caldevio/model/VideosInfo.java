/*
 * Public-field record of share data for one video, set in one call by its constructor.
 */
package com.cn.caldevio.model;

public class VideosInfo {

	public String title;
	public String shareUrl;
	public String shareImgUrl;
	public String playId;
	public String episodeid;
	public String episodePicAdd;
	public String episodeTitle;

	/**
	 * Arguments are assigned as given, so pass title, shareUrl, shareImgUrl, playId, episodeid,
	 * episodePicAdd, episodeTitle in that order; all are strings, so a swap still compiles.
	 */
	public VideosInfo(String title, String shareUrl, String shareImgUrl,
			String playId, String episodeid, String episodePicAdd,
			String episodeTitle) {
		this.title = title;
		this.shareUrl = shareUrl;
		this.shareImgUrl = shareImgUrl;
		this.playId = playId;
		this.episodeid = episodeid;
		this.episodePicAdd = episodePicAdd;
		this.episodeTitle = episodeTitle;
	}

}
