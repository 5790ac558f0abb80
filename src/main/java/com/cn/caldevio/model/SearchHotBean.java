/*
 * getList returns the public itemList field itself, null until something assigns it.
 */
package com.cn.caldevio.model;

import java.util.List;

public class SearchHotBean {

	public List<HotBeanEntry> itemList;

	public List<HotBeanEntry> getList() {
		return itemList;
	}

}
