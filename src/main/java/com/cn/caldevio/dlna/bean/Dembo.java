package com.cn.caldevio.dlna.bean;

/**
 * Answer of the on-demand play-address lookup (Constant.vodMediaUr + vid), read by Gson: the HLS
 * address of the whole video and its chapters.
 */
public class Dembo {

	private String title;
	/**
	 * Named after the JSON key. Gson maps by field name, so renaming breaks parsing of the
	 * address.
	 */
	private String hls_url;
	private Video video;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHls_url() {
		return hls_url;
	}

	public void setHls_url(String hls_url) {
		this.hls_url = hls_url;
	}

	public Video getVideo() {
		return video;
	}

	public void setVideo(Video video) {
		this.video = video;
	}
}
