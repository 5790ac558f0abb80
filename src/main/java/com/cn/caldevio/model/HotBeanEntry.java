/*
 * Serializable wrapper around a single title string, with plain accessors and no validation.
 */
package com.cn.caldevio.model;

import java.io.Serializable;

/**
 * 一个热词
 */
public class HotBeanEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
