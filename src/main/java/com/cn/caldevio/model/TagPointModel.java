/*
 * Serializable record of a video album: an id, a large picture, a title, a share url, an int type
 * and a num string.
 */
package com.cn.caldevio.model;

import java.io.Serializable;

/**
 * 标签页的一个视频专辑
 */
public class TagPointModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String video_album_id;
	private String video_album_bigpic;
	private String title;
	private String shareurl;
	/**
	 * The only int field. It reads 0 when never set, so an unset type cannot be told apart from an
	 * explicit 0.
	 */
	private int type;
	/**
	 * Kept as a string, so callers must parse it before any arithmetic.
	 */
	private String num;

	public String getVideo_album_id() {
		return video_album_id;
	}

	public void setVideo_album_id(String video_album_id) {
		this.video_album_id = video_album_id;
	}

	public String getVideo_album_bigpic() {
		return video_album_bigpic;
	}

	public void setVideo_album_bigpic(String video_album_bigpic) {
		this.video_album_bigpic = video_album_bigpic;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
