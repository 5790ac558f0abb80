/*
 * Serializable state for one channel in the player's channel panel: id, images and stream
 * addresses as strings, the title now playing, an int progress and two flags, anim and ready, all
 * plain mutable fields.
 */
package com.cn.caldevio.model;

import java.io.Serializable;

/**
 * 播放器频道面板中的一个频道
 */
public class ChannelInfo implements Serializable {

	/**
	 * As in ChannelBean, the fixed serialVersionUID keeps serialized forms readable while the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String channelId;
	private String title;
	/**
	 * order is text here too, so comparisons are by characters unless callers parse it.
	 */
	private String order;
	private String imgUrl;
	private String autoImg;
	private String channelImg;
	private String liveUrl;
	private String p2pUrl;
	private String playTitle;
	/**
	 * playProgress starts at 0 and no range is enforced here.
	 */
	private int playProgress;
	/**
	 * Both flags default to false for a new instance, and nothing here links one to the other.
	 */
	private boolean anim;
	private boolean ready;

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getAutoImg() {
		return autoImg;
	}

	public void setAutoImg(String autoImg) {
		this.autoImg = autoImg;
	}

	public String getChannelImg() {
		return channelImg;
	}

	public void setChannelImg(String channelImg) {
		this.channelImg = channelImg;
	}

	public String getLiveUrl() {
		return liveUrl;
	}

	public void setLiveUrl(String liveUrl) {
		this.liveUrl = liveUrl;
	}

	public String getP2pUrl() {
		return p2pUrl;
	}

	public void setP2pUrl(String p2pUrl) {
		this.p2pUrl = p2pUrl;
	}

	public String getPlayTitle() {
		return playTitle;
	}

	public void setPlayTitle(String playTitle) {
		this.playTitle = playTitle;
	}

	public int getPlayProgress() {
		return playProgress;
	}

	public void setPlayProgress(int playProgress) {
		this.playProgress = playProgress;
	}

	public boolean isAnim() {
		return anim;
	}

	public void setAnim(boolean anim) {
		this.anim = anim;
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

}
