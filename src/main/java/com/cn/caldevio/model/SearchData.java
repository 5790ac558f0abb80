/*
 * Serializable search answer that holds a total, a flag and a list of SearchItem entries.
 */
package com.cn.caldevio.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索结果：总数、标志与条目
 */
public class SearchData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a string and not tied to items.size(), so the list can hold fewer entries than this
	 * states.
	 */
	private String total;
	private String flag;
	/**
	 * Empty by default, so getItems is non-null unless setItems stores null.
	 */
	private ArrayList<SearchItem> items = new ArrayList<SearchItem>();

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public ArrayList<SearchItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<SearchItem> items) {
		this.items = items;
	}

}
