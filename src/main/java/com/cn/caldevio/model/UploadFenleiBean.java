/*
 * The constructor takes cId first and title second, the reverse of field order.
 */
package com.cn.caldevio.model;

public class UploadFenleiBean {
	public String title;
	public String cId;

	public UploadFenleiBean(String cId, String title) {
		this.title = title;
		this.cId = cId;
	}

}
