/*
 * Serializable description of a channel, with its id, type, title, share url and share image url,
 * together with an ordered list of PointVideoList entries. The fields are independent strings with
 * no validation.
 */
package com.cn.caldevio.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个专辑及其分集列表
 */
public class PointNewModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String channelId;
	private String channelType;
	private String title;
	private String shareUrl;
	private String shareImgUrl;
	/**
	 * Starts as an empty ArrayList, so getVideoList can be iterated without a null check unless
	 * setVideoList was given null. The getter returns this same list, so edits made by callers
	 * change this object.
	 */
	private ArrayList<PointVideoList> videoList = new ArrayList<PointVideoList>();

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareImgUrl() {
		return shareImgUrl;
	}

	public void setShareImgUrl(String shareImgUrl) {
		this.shareImgUrl = shareImgUrl;
	}

	public ArrayList<PointVideoList> getVideoList() {
		return videoList;
	}

	public void setVideoList(ArrayList<PointVideoList> videoList) {
		this.videoList = videoList;
	}

}
