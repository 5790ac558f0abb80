package com.cn.caldevio.model;

/**
 * Holds one live item's url, title, image, ChannelImgUrl, shareUrl and Channel, all set by the
 * constructor but public and writable afterward.
 */
public class LiveChinaItemBean {

	public LiveChinaItemBean(String url, String title, String image,
			String ChannelImgUrl, String shareUrl, String Channel) {
		this.url = url;
		this.title = title;
		this.image = image;
		this.ChannelImgUrl = ChannelImgUrl;
		this.shareUrl = shareUrl;
		this.Channel = Channel;
	}

	public String url;
	public String title;
	public String image;
	public String ChannelImgUrl;
	public String shareUrl;
	public String Channel;
}
