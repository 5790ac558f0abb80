/*
 * Holds one video item's episode and album metadata as plain strings, plus the list of
 * PointVideoList entries that belong to it. Every field has a matching getter and setter with no
 * checks, so whatever a caller or mapper assigns is stored as is, including null. The class is
 * Serializable, so an instance can be written out and read back whole, together with its video
 * list.
 */
package com.cn.caldevio.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PointVideoItem implements Serializable {

	/**
	 * Fixed version stamp for Java serialization; changing it makes instances serialized before
	 * the change fail to read back with an InvalidClassException.
	 */
	private static final long serialVersionUID = 7660271020302892273L;

	private String episodePicAdd;
	private String episodeTitle;

	private String episodeid;
	private String newShareUrl;
	private String video_album_id;
	private String pubDate;
	private String total;
	private String serverTime;
	private String presentarea;
	private String classcode;

	private String episodecount;
	private String director;

	private String editor;
	private String presentyear;
	private String video_album_mediatype;
	private String actors;
	private String video_album_secondclass;
	private String languagetype;
	private String description;
	private String channelType;
	/**
	 * Starts as an empty list rather than null, so getVideoList returns a usable list until
	 * setVideoList is called with null. Serializing the item succeeds only if every element in
	 * this list is itself serializable; otherwise writing fails with a NotSerializableException.
	 */
	private ArrayList<PointVideoList> videoList = new ArrayList<PointVideoList>();

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getEpisodePicAdd() {
		return episodePicAdd;
	}

	public void setEpisodePicAdd(String episodePicAdd) {
		this.episodePicAdd = episodePicAdd;
	}

	public String getEpisodeTitle() {
		return episodeTitle;
	}

	public void setEpisodeTitle(String episodeTitle) {
		this.episodeTitle = episodeTitle;
	}

	public String getEpisodeid() {
		return episodeid;
	}

	public void setEpisodeid(String episodeid) {
		this.episodeid = episodeid;
	}

	public String getNewShareUrl() {
		return newShareUrl;
	}

	public void setNewShareUrl(String newShareUrl) {
		this.newShareUrl = newShareUrl;
	}

	public String getVideo_album_id() {
		return video_album_id;
	}

	public void setVideo_album_id(String video_album_id) {
		this.video_album_id = video_album_id;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing entries through the result
	 * changes this item.
	 */
	public ArrayList<PointVideoList> getVideoList() {
		return videoList;
	}

	/**
	 * Replaces the list reference outright; the given list is kept as passed, and passing null
	 * undoes the empty default.
	 */
	public void setVideoList(ArrayList<PointVideoList> videoList) {
		this.videoList = videoList;
	}

	public String getPresentarea() {
		return presentarea;
	}

	public void setPresentarea(String presentarea) {
		this.presentarea = presentarea;
	}

	public String getClasscode() {
		return classcode;
	}

	public void setClasscode(String classcode) {
		this.classcode = classcode;
	}

	public String getEpisodecount() {
		return episodecount;
	}

	public void setEpisodecount(String episodecount) {
		this.episodecount = episodecount;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getEditor() {
		return editor;
	}

	public void setEditor(String editor) {
		this.editor = editor;
	}

	public String getPresentyear() {
		return presentyear;
	}

	public void setPresentyear(String presentyear) {
		this.presentyear = presentyear;
	}

	public String getVideo_album_mediatype() {
		return video_album_mediatype;
	}

	public void setVideo_album_mediatype(String video_album_mediatype) {
		this.video_album_mediatype = video_album_mediatype;
	}

	public String getActors() {
		return actors;
	}

	public void setActors(String actors) {
		this.actors = actors;
	}

	public String getVideo_album_secondclass() {
		return video_album_secondclass;
	}

	public void setVideo_album_secondclass(String video_album_secondclass) {
		this.video_album_secondclass = video_album_secondclass;
	}

	public String getLanguagetype() {
		return languagetype;
	}

	public void setLanguagetype(String languagetype) {
		this.languagetype = languagetype;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		// Lists most fields but leaves out episodePicAdd, episodeTitle, episodeid and channelType;
		// videoList is printed through ArrayList's own toString, which shows each element's
		// toString inside brackets.
		return "PointVideoItem [total=" + total + ", serverTime=" + serverTime
				+ ", presentarea=" + presentarea + ", classcode=" + classcode
				+ ", episodecount=" + episodecount + ", director=" + director
				+ ", editor=" + editor + ", presentyear=" + presentyear
				+ ", video_album_mediatype=" + video_album_mediatype
				+ ", actors=" + actors + ", video_album_secondclass="
				+ video_album_secondclass + ", languagetype=" + languagetype
				+ ", description=" + description + ", pubDate=" + pubDate
				+ ", newShareUrl=" + newShareUrl + ", video_album_id="
				+ video_album_id + ", videoList=" + videoList + "]";
	}

}
