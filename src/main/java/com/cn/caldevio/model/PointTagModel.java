/*
 * Describes one navigation tab as strings for channel title, page type, tab, title, url, stUrl,
 * pointUrl and channel type, plus an int sign; each has a getter and setter with no checks, and
 * the class is Serializable.
 */
package com.cn.caldevio.model;

import java.io.Serializable;

public class PointTagModel implements Serializable {
	private String channelTitle; // 导航名称
	private String pageType;
	private String tab;
	private String title;
	private String url;
	private String stUrl;
	/**
	 * The only primitive field, so it reads 0 rather than null when never set.
	 */
	private int sign;
	private String pointUrl;
	private String channelType;
	
	
	public String getPageType() {
		return pageType;
	}


	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	public String getChannelType() {
		return channelType;
	}


	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}


	public String getTab() {
		return tab;
	}


	public void setTab(String tab) {
		this.tab = tab;
	}


	public String getChannelTitle() {
		return channelTitle;
	}


	public void setChannelTitle(String channelTitle) {
		this.channelTitle = channelTitle;
	}


	public String getPointUrl() {
		return pointUrl;
	}


	public void setPointUrl(String pointUrl) {
		this.pointUrl = pointUrl;
	}


	public String getStUrl() {
		return stUrl;
	}


	public void setStUrl(String stUrl) {
		this.stUrl = stUrl;
	}


	public int getSign() {
		return sign;
	}


	public void setSign(int sign) {
		this.sign = sign;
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


	/**
	 * Prints every field, starting with title and url rather than in declaration order.
	 */
	@Override
	public String toString() {
		return "PointTagModel [title=" + title + ", url=" + url
				+ ", pageType=" + pageType + ", stUrl=" + stUrl + ", sign="
				+ sign + ", pointUrl=" + pointUrl + ", channelTitle="
				+ channelTitle + ", tab=" + tab + ", channelType="
				+ channelType + "]";
	}


}
