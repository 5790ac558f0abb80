/*
 * Public-field record of one uploaded video, with the same field names as XiYouPlayModel but
 * timespan, commentcount, favcount, upcount and downcount held as long where XiYouPlayModel uses
 * strings; playcount is long in both.
 */
package com.cn.caldevio.model;

public class UploadViewBean {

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
	public long timespan;
	public String bitrate;
	public String uploadtime;
	public String isoriginal;
	public String privacy;
	public long playcount;
	public long commentcount;
	public long favcount;
	public long upcount;
	public long downcount;
	public String lastupdatedtime;
	public String approvestatus;
}
