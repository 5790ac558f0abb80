/*
 * Serializable page of XiYouPlayModel entries together with the total page count.
 */
package com.cn.caldevio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 戏游搜索结果（分页）
 */
public class XiYouSearchResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An int that reads 0 when never set, so an unset value looks like zero pages.
	 */
	private int totalpages;
	private List<XiYouPlayModel> data = new ArrayList<XiYouPlayModel>();

	public int getTotalpages() {
		return totalpages;
	}

	public void setTotalpages(int totalpages) {
		this.totalpages = totalpages;
	}

	public List<XiYouPlayModel> getData() {
		return data;
	}

	public void setData(List<XiYouPlayModel> data) {
		this.data = data;
	}

}
