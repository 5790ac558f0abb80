/*
 * Serializable pair of a title and its count. The count is kept as a string, so callers parse it
 * and handle non-numeric text.
 */
package com.cn.caldevio.model;

import java.io.Serializable;

/**
 * 热词与次数
 */
public class HOTData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String count;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

}
