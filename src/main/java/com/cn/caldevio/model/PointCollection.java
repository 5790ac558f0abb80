package com.cn.caldevio.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups two PointBean lists, the large images and the regular items; both start empty, so the
 * getters are non-null until a setter passes null.
 */
public class PointCollection {
	private List<PointBean> bigImage = new ArrayList<PointBean>();
	private List<PointBean> itemList = new ArrayList<PointBean>();
	
	public List<PointBean> getBigImage() {
		return bigImage;
	}
	public void setBigImage(List<PointBean> bigImage) {
		this.bigImage = bigImage;
	}
	public List<PointBean> getItemList() {
		return itemList;
	}
	public void setItemList(List<PointBean> itemList) {
		this.itemList = itemList;
	}
	/**
	 * Prints both lists, each element through its own toString.
	 */
	@Override
	public String toString() {
		return "PointResult [bigImage=" + bigImage + ", itemList=" + itemList
				+ "]";
	}
}
