/*
 * Holds one advertisement record as eight string fields, each with a plain getter and setter, and
 * fills them all at once from a JSON object through parseJSON; toString renders every field for
 * logging.
 */
package com.cn.caldevio.model;

import org.json.JSONObject;

/**广告实体*/
public class AdBean {
	private String title;
	private String adpicadd;
	private String videoid;
	private String duration;
	private String videoadd;
	private String valid;
	private String adarea;
	private String order;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAdpicadd() {
		return adpicadd;
	}
	public void setAdpicadd(String adpicadd) {
		this.adpicadd = adpicadd;
	}
	public String getVideoid() {
		return videoid;
	}
	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getVideoadd() {
		return videoadd;
	}
	public void setVideoadd(String videoadd) {
		this.videoadd = videoadd;
	}
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	public String getAdarea() {
		return adarea;
	}
	public void setAdarea(String adarea) {
		this.adarea = adarea;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	
	/**
	 * Overwrites all eight fields, including any set earlier through setters; optString never
	 * throws, so a missing key yields an empty string and a value of another JSON type is stored
	 * in its string form. The json argument must not be null.
	 */
	public void parseJSON(JSONObject json){
		this.title = json.optString("title");
		this.adpicadd = json.optString("adpicadd");
		this.videoid = json.optString("videoid");
		this.duration = json.optString("duration");
		this.videoadd = json.optString("videoadd");
		this.valid = json.optString("valid");
		this.adarea = json.optString("adarea");
		this.order = json.optString("order");
	}
	
	/**
	 * Fields appear here in declaration order, so a new field has to be added both to parseJSON
	 * and to this string.
	 */
	@Override
	public String toString() {
		return "AdBean [title=" + title + ", adpicadd=" + adpicadd
				+ ", videoid=" + videoid + ", duration=" + duration
				+ ", videoadd=" + videoadd + ", valid=" + valid + ", adarea="
				+ adarea + ", order=" + order + "]";
	}
}
