/*
 * Serializable holder for one home channel entry with ten string fields and plain getters and
 * setters; no validation or conversion happens here.
 */
package com.cn.caldevio.model;

import java.io.Serializable;

/**
 * 首页频道（左侧菜单、订阅）：服务器频道列表的一项，也存于 point_record 表
 */
public class ChannelBean implements Serializable {

	/**
	 * Fixed at 1L so serialized instances stay readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String image;
	private String url;
	private String sign;
	/**
	 * order is kept as a String, so sorting by it compares text unless callers parse it; as text
	 * "10" comes before "9".
	 */
	private String order;
	private String language;
	private String channelType;
	private String tagurl;
	private String stUrl;
	private String pageType;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getTagurl() {
		return tagurl;
	}

	public void setTagurl(String tagurl) {
		this.tagurl = tagurl;
	}

	public String getStUrl() {
		return stUrl;
	}

	public void setStUrl(String stUrl) {
		this.stUrl = stUrl;
	}

	public String getPageType() {
		return pageType;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

}
