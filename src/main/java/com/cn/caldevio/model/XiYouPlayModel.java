/*
 * Describes one uploaded video and its uploader, and is the element type of UploadViewAll.data.
 * Every field is public and also has a getter and setter, so reads and writes through either route
 * reach the same value with no checks. All fields are strings except playcount, which is a long,
 * and the class is Serializable.
 */
package com.cn.caldevio.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's structure; adding,
 * removing or retyping a field changes it and makes earlier serialized instances unreadable.
 */
public class XiYouPlayModel implements Serializable {
	public String uuid;
	public String title;
	public String playid;
	public String userid;
	public String username;
	public String headpic;
	public String userspace;
	public String categoryid;
	public String categoryname;
	public String thumbpath;
	public String tags;
	public String description;
	public String playlink;
	public String playswf;
	/**
	 * timespan is a String here while UploadViewBean holds it as long, so converting between the
	 * two needs parsing.
	 */
	public String timespan;
	public String bitrate;
	public String uploadtime;
	public String isoriginal;
	public String privacy;
	/**
	 * The only numeric field; it defaults to 0, not null, when no value is set.
	 */
	public long playcount;
	/**
	 * commentcount, favcount, upcount and downcount are strings, so any arithmetic or numeric
	 * sorting on them needs parsing first.
	 */
	public String commentcount;
	public String favcount;
	public String upcount;
	public String downcount;
	public String lastupdatedtime;
	public String approvestatus;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPlayid() {
		return playid;
	}

	public void setPlayid(String playid) {
		this.playid = playid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public String getUserspace() {
		return userspace;
	}

	public void setUserspace(String userspace) {
		this.userspace = userspace;
	}

	public String getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public String getThumbpath() {
		return thumbpath;
	}

	public void setThumbpath(String thumbpath) {
		this.thumbpath = thumbpath;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPlaylink() {
		return playlink;
	}

	public void setPlaylink(String playlink) {
		this.playlink = playlink;
	}

	public String getPlayswf() {
		return playswf;
	}

	public void setPlayswf(String playswf) {
		this.playswf = playswf;
	}

	public String getTimespan() {
		return timespan;
	}

	public void setTimespan(String timespan) {
		this.timespan = timespan;
	}

	public String getBitrate() {
		return bitrate;
	}

	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}

	public String getUploadtime() {
		return uploadtime;
	}

	public void setUploadtime(String uploadtime) {
		this.uploadtime = uploadtime;
	}

	public String getIsoriginal() {
		return isoriginal;
	}

	public void setIsoriginal(String isoriginal) {
		this.isoriginal = isoriginal;
	}

	public String getPrivacy() {
		return privacy;
	}

	public void setPrivacy(String privacy) {
		this.privacy = privacy;
	}

	/**
	 * Returns the primitive long, so reads never yield null.
	 */
	public long getPlaycount() {
		return playcount;
	}

	/**
	 * Takes a boxed Long that is unboxed on assignment: passing null throws a
	 * NullPointerException, and an int literal needs an L suffix or a cast to match this Long
	 * parameter.
	 */
	public void setPlaycount(Long playcount) {
		this.playcount = playcount;
	}

	public String getCommentcount() {
		return commentcount;
	}

	public void setCommentcount(String commentcount) {
		this.commentcount = commentcount;
	}

	public String getFavcount() {
		return favcount;
	}

	public void setFavcount(String favcount) {
		this.favcount = favcount;
	}

	public String getUpcount() {
		return upcount;
	}

	public void setUpcount(String upcount) {
		this.upcount = upcount;
	}

	public String getDowncount() {
		return downcount;
	}

	public void setDowncount(String downcount) {
		this.downcount = downcount;
	}

	public String getLastupdatedtime() {
		return lastupdatedtime;
	}

	public void setLastupdatedtime(String lastupdatedtime) {
		this.lastupdatedtime = lastupdatedtime;
	}

	public String getApprovestatus() {
		return approvestatus;
	}

	public void setApprovestatus(String approvestatus) {
		this.approvestatus = approvestatus;
	}

	@Override
	public String toString() {
		// Prints all 26 fields in declaration order, with unset strings shown as the text null.
		return "XiYouPlayModel [uuid=" + uuid + ", title=" + title
				+ ", playid=" + playid + ", userid=" + userid + ", username="
				+ username + ", headpic=" + headpic + ", userspace="
				+ userspace + ", categoryid=" + categoryid + ", categoryname="
				+ categoryname + ", thumbpath=" + thumbpath + ", tags=" + tags
				+ ", description=" + description + ", playlink=" + playlink
				+ ", playswf=" + playswf + ", timespan=" + timespan
				+ ", bitrate=" + bitrate + ", uploadtime=" + uploadtime
				+ ", isoriginal=" + isoriginal + ", privacy=" + privacy
				+ ", playcount=" + playcount + ", commentcount=" + commentcount
				+ ", favcount=" + favcount + ", upcount=" + upcount
				+ ", downcount=" + downcount + ", lastupdatedtime="
				+ lastupdatedtime + ", approvestatus=" + approvestatus + "]";
	}

}
