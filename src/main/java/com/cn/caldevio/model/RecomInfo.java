/*
 * Serializable record of a vsid, a name and an image string, with plain accessors. Values,
 * including null, are stored and returned unchanged.
 */
package com.cn.caldevio.model;

import java.io.Serializable;

/**
 * 推荐视频
 */
public class RecomInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String vsid;
	private String name;
	private String img;

	public String getVsid() {
		return vsid;
	}

	public void setVsid(String vsid) {
		this.vsid = vsid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

}
