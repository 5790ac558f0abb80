/*
 * Serializable record of one video: an id and a separate play id, a title, an image, a type, a
 * share url, a brief text, a publication date, a num value and a comment count. All are strings
 * with plain accessors.
 */
package com.cn.caldevio.model;

import java.io.Serializable;

/**
 * 专辑中的一集
 */
public class PointVideoList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String videoID;
	/**
	 * A separate string from videoID, and nothing here keeps the two consistent.
	 */
	private String videoPlayID;
	private String videoTitle;
	private String videoImage;
	private String videoType;
	private String shareUrl;
	private String brief;
	/**
	 * Stored as raw text, so no date format is enforced or parsed here.
	 */
	private String pubDate;
	private String num;
	/**
	 * The count is kept as a string, so parse it before comparing or adding, and expect null when
	 * it was never set.
	 */
	private String commentNum;

	public String getVideoID() {
		return videoID;
	}

	public void setVideoID(String videoID) {
		this.videoID = videoID;
	}

	public String getVideoPlayID() {
		return videoPlayID;
	}

	public void setVideoPlayID(String videoPlayID) {
		this.videoPlayID = videoPlayID;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public String getVideoImage() {
		return videoImage;
	}

	public void setVideoImage(String videoImage) {
		this.videoImage = videoImage;
	}

	public String getVideoType() {
		return videoType;
	}

	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

}
