/*
 * Serializable record of one object's id, title, logo and url, plus a video pid and a collect id,
 * all strings. Each accessor stores or returns its value unchanged, so nulls and empty strings
 * pass through. Nothing here ties the fields together or checks that the urls are well formed.
 */
package com.cn.caldevio.model;

import java.io.Serializable;

/**
 * 服务器收藏列表的一项
 */
public class CollectData implements Serializable {

	/**
	 * A fixed version id keeps serialized instances readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;

	private String object_id;
	private String object_title;
	private String object_logo;
	private String object_url;
	private String video_pid;
	private String collect_id;

	public String getObject_id() {
		return object_id;
	}

	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}

	public String getObject_title() {
		return object_title;
	}

	public void setObject_title(String object_title) {
		this.object_title = object_title;
	}

	public String getObject_logo() {
		return object_logo;
	}

	public void setObject_logo(String object_logo) {
		this.object_logo = object_logo;
	}

	public String getObject_url() {
		return object_url;
	}

	public void setObject_url(String object_url) {
		this.object_url = object_url;
	}

	public String getVideo_pid() {
		return video_pid;
	}

	public void setVideo_pid(String video_pid) {
		this.video_pid = video_pid;
	}

	public String getCollect_id() {
		return collect_id;
	}

	public void setCollect_id(String collect_id) {
		this.collect_id = collect_id;
	}
}
