package com.cn.caldevio.model;

import java.io.Serializable;

/**
 * 点播条目：首页轮播图与列表项，也存于 first_record 表
 */
public class PointBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String videoPicAdd;
	private String videoid;
	private String videoAdd;
	private String episodeid;
	private String type;
	private String channelType;
	private String order;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVideoPicAdd() {
		return videoPicAdd;
	}

	public void setVideoPicAdd(String videoPicAdd) {
		this.videoPicAdd = videoPicAdd;
	}

	public String getVideoid() {
		return videoid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public String getVideoAdd() {
		return videoAdd;
	}

	public void setVideoAdd(String videoAdd) {
		this.videoAdd = videoAdd;
	}

	public String getEpisodeid() {
		return episodeid;
	}

	public void setEpisodeid(String episodeid) {
		this.episodeid = episodeid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

}
