/*
 * Holds one list item as strings for title, picture and video links, ids, type, channel type and
 * order, each with a getter and setter that store and return it unchanged; NewListResult groups
 * these.
 */
package com.cn.caldevio.model;

public class NewListModel {
	private String title;
	private String videoPicAdd;
	private String videoid;
	private String videoAdd;
	private String episodeid;
	private String type;
	/**
	 * The same seven fields as HomeItemList plus channelType, so items from several channels can
	 * sit in one flat list and still be told apart.
	 */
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

	/**
	 * Lists all eight fields in declaration order, printing null for any never set.
	 */
	@Override
	public String toString() {
		return "NewListModel [title=" + title + ", videoPicAdd=" + videoPicAdd
				+ ", videoid=" + videoid + ", videoAdd=" + videoAdd
				+ ", episodeid=" + episodeid + ", type=" + type
				+ ", channelType=" + channelType + ", order=" + order + "]";
	}

}
