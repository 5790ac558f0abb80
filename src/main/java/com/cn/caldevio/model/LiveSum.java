package com.cn.caldevio.model;

import java.io.Serializable;

/**
 * Serializable record of title, url, isshowi and order strings, all set through its only
 * constructor, so there is no no-arg constructor.
 */
public class LiveSum implements Serializable {
	public String title;
	public String url;
	public String isshowi;
	public String order;

	public LiveSum(String title, String url,String isshowi,String order) {
		this.title = title;
		this.url = url;
		this.isshowi = isshowi;
		this.order = order;
	}
}
