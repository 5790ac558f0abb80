/*
 * Describes one history entry as public fields, with a nested VideoInfo that repeats a subset of
 * the same field names for per-video details.
 */
package com.cn.caldevio.model;

public class HistoryVideoListBean {
	/**
	 * Static nested, so it can be built without an outer instance; clienttype is a long while
	 * clienttype1 is a string, in both classes.
	 */
	public static class VideoInfo{
		public String client;
		public long clienttype;
		public String clienttype1;
		public String ip;
		public String length;
		public String pageurl;
		public String playtime;
		public String position;
		public String title;
		public String uid;
		public String v_id;
		public String vid;
		public String videoimg;
	}
	public VideoInfo videoinfo;
	public String category;
	public String cid;
	public String client;
	public long clienttype;
	public String clienttype1;
	public String columnSo;
	public String hoturl;
	public String id;
	public String info;
	public String ip;
	public String length;
	public String pageurl;
	public String playtime;
	public String position;
	public String shareUrl;
	public String title;
	public String uid;
	public String v_id;
	public String vid;
	public String videoimg;
	public String vsetPageid;
	public String vsetid;
}
