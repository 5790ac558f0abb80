/*
 * Serializable record of a title, a url, a channel, a channel image url and a share url, all
 * strings stored and returned as given.
 */
package com.cn.caldevio.model;

import java.io.Serializable;

/**
 * 直播频道列表的一项
 */
public class LiveBean implements Serializable {

	/**
	 * With a fixed version id, adding fields stays compatible with stored instances, but removing
	 * or retyping them does not.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String url;
	private String channel;
	private String channelImgUrl;
	private String shareUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getChannelImgUrl() {
		return channelImgUrl;
	}

	public void setChannelImgUrl(String channelImgUrl) {
		this.channelImgUrl = channelImgUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

}
