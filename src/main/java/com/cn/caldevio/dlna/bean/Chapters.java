package com.cn.caldevio.dlna.bean;

/**
 * One chapter (segment) of an on-demand video: its address, length and picture (Gson bean).
 */
public class Chapters {

	/**
	 * Gson fills these fields by name from the JSON keys, so renaming one leaves it null.
	 */
	private String url;
	private String duration;
	private String image;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
