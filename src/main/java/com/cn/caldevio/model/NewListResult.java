package com.cn.caldevio.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list of NewListModel items, starting empty so getItemList is non-null until setItemList
 * passes null.
 */
public class NewListResult {
	private List<NewListModel> itemList = new ArrayList<NewListModel>();

	public List<NewListModel> getItemList() {
		return itemList;
	}

	public void setItemList(List<NewListModel> itemList) {
		this.itemList = itemList;
	}
	
}
