/*
 * Serializable pairing of a status string with a list of CollectData entries.
 */
package com.cn.caldevio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表查询结果
 */
public class CollectSelectBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;
	/**
	 * Starts as an empty list, so getData is non-null unless setData stores null.
	 */
	private List<CollectData> data = new ArrayList<CollectData>();

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<CollectData> getData() {
		return data;
	}

	public void setData(List<CollectData> data) {
		this.data = data;
	}

}
