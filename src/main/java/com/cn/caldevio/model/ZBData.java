/*
 * Serializable record of a title, a url, an image, a share url and a channel image url, all
 * strings with plain accessors.
 */
package com.cn.caldevio.model;

import java.io.Serializable;

/**
 * 直播频道（频道列表 json 的一项）
 */
public class ZBData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String url;
	/**
	 * Independent of channelImgUrl: setting one leaves the other as it was, possibly null.
	 */
	private String image;
	private String shareUrl;
	private String channelImgUrl;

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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getChannelImgUrl() {
		return channelImgUrl;
	}

	public void setChannelImgUrl(String channelImgUrl) {
		this.channelImgUrl = channelImgUrl;
	}

}
