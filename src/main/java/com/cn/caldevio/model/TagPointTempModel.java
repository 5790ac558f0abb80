/*
 * Serializable record of a guid, a title, a url, a picture url and a num, all strings with plain
 * accessors.
 */
package com.cn.caldevio.model;

import java.io.Serializable;

/**
 * 标签页（分页）的一个条目
 */
public class TagPointTempModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String guid;
	private String title;
	private String url;
	private String picurl;
	/**
	 * A string here as in TagPointModel, so the value can be copied between the two types without
	 * conversion.
	 */
	private String num;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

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

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

}
