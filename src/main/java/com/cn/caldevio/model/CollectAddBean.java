/*
 * Serializable holder of a status, a message and a collect id, all strings, read and written
 * through plain accessors that neither check nor convert the values.
 */
package com.cn.caldevio.model;

import java.io.Serializable;

/**
 * 添加收藏的结果
 */
public class CollectAddBean implements Serializable {

	/**
	 * A fixed version id lets fields be added without breaking already-serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	private String status;
	private String msg;
	private String collect_id;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getCollect_id() {
		return collect_id;
	}

	public void setCollect_id(String collect_id) {
		this.collect_id = collect_id;
	}

}
