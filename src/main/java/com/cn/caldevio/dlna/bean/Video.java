/*
 * Describes one video: a chapter count and a total length kept as strings, a list of Chapters
 * entries and a URL. It is built either through the four-argument constructor or through the empty
 * constructor plus setters.
 */
package com.cn.caldevio.dlna.bean;

import java.util.List;

public class Video {
	/**
	 * Both counts are plain strings. Nothing here checks that they are numeric or that
	 * validChapterNum matches the size of chapters.
	 */
	private String validChapterNum;
	private String totalLength;
	private List<Chapters> chapters;
	private String url;
	
	public String getValidChapterNum() {
		return validChapterNum;
	}
	public void setValidChapterNum(String validChapterNum) {
		this.validChapterNum = validChapterNum;
	}
	public String getTotalLength() {
		return totalLength;
	}
	public void setTotalLength(String totalLength) {
		this.totalLength = totalLength;
	}
	public List<Chapters> getChapters() {
		return chapters;
	}
	/**
	 * The list reference is stored as given, so later changes to the caller's list show through
	 * getChapters.
	 */
	public void setChapters(List<Chapters> chapters) {
		this.chapters = chapters;
	}
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public Video(String validChapterNum, String totalLength, List<Chapters> chapters, String url) {
		super();
		this.validChapterNum = validChapterNum;
		this.totalLength = totalLength;
		this.chapters = chapters;
		this.url = url;
	}
	public Video() {
		super();
	}
	
}
