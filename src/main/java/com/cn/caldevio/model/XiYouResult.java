/*
 * Serializable pairing of a status string with a list of XiYouPlayModel entries.
 */
package com.cn.caldevio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 戏游视频列表结果
 */
public class XiYouResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;
	/**
	 * Empty by default, so getData is non-null unless setData stores null.
	 */
	private List<XiYouPlayModel> data = new ArrayList<XiYouPlayModel>();

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<XiYouPlayModel> getData() {
		return data;
	}

	public void setData(List<XiYouPlayModel> data) {
		this.data = data;
	}

}
