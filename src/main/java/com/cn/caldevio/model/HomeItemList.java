package com.cn.caldevio.model;

import java.io.Serializable;

/**
 * Holds one small home-page item with the same seven string fields as HomeBigImage, as a separate
 * Serializable type; HomeData keeps these in its second list.
 */
public class HomeItemList implements Serializable {
	/**
	 * Its own fixed stream id, independent of HomeBigImage; changing it makes earlier serialized
	 * copies fail to load.
	 */
	private static final long serialVersionUID = -5788613630809020364L;
	private String title;
	private String videoPicAdd;
	private String videoid;
	private String videoAdd;
	private String episodeid;
	private String type;
	/**
	 * order is kept as text, so comparing two values as strings would put "10" before "9" unless
	 * they are parsed first.
	 */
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

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

}
