package com.cn.caldevio.floorpager.upload;

/**
 * One video on the device offered for upload: file path, duration (ms) and size (bytes) as text,
 * thumbnail; isPlay marks the chosen one.
 */
public class VideoBean {
	/**
	 * Public and mutable. UploadActivity keeps exactly one true after a tap.
	 */
	public boolean isPlay;
	private String path;
	private String duration;
	private String size;
	private String thumbImage;

	/**
	 * UploadActivity passes the file path itself as thumbImage.
	 */
	public VideoBean(String path, String duration, String size, String thumbImage) {
		this.path = path;
		this.duration = duration;
		this.size = size;
		this.thumbImage = thumbImage;
	}

	public String getPath() {
		return path;
	}

	public String getDuration() {
		return duration;
	}

	public String getSize() {
		return size;
	}

	public String getThumbImage() {
		return thumbImage;
	}
}
