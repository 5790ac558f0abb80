/*
 * Serializable record of a title, a brief, a content text and a time period, all strings with
 * plain accessors.
 */
package com.cn.caldevio.model;

import java.io.Serializable;

/**
 * 节目单中的一个节目
 */
public class ProItemData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String brief;
	private String content;
	/**
	 * Free text: nothing here splits it into a start and an end or checks its format.
	 */
	private String timeperiod;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTimeperiod() {
		return timeperiod;
	}

	public void setTimeperiod(String timeperiod) {
		this.timeperiod = timeperiod;
	}

}
