package com.cn.caldevio.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Bundles the home page's large-image entries and small-item entries into one Serializable object;
 * both lists start null until their setters run, so callers must check them.
 */
public class HomeData implements Serializable {
	private static final long serialVersionUID = 8026002797985605858L;
	/**
	 * Both element types implement Serializable, which an instance needs for its lists to
	 * serialize.
	 */
	private ArrayList<HomeBigImage> listBigImages; // 大图
	private ArrayList<HomeItemList> listItemLists; //小图

	public ArrayList<HomeBigImage> getListBigImages() {
		return listBigImages;
	}

	public void setListBigImages(ArrayList<HomeBigImage> listBigImages) {
		this.listBigImages = listBigImages;
	}

	public ArrayList<HomeItemList> getListItemLists() {
		return listItemLists;
	}

	public void setListItemLists(ArrayList<HomeItemList> listItemLists) {
		this.listItemLists = listItemLists;
	}

}
