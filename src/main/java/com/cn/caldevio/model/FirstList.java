/*
 * Groups the items shown under one channel heading: a title, a channel type and a list of
 * PointBean items.
 */
package com.cn.caldevio.model;

import java.util.ArrayList;

public class FirstList {
	private String ChannelTitle;
	private String channelType;
	
	public String getChannelTitle() {
		return ChannelTitle;
	}
	public void setChannelTitle(String channelTitle) {
		ChannelTitle = channelTitle;
	}
	public String getChannelType() {
		return channelType;
	}
	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}
	/**
	 * Starts as an empty list so getItemList can be iterated without a null check, unless
	 * setItemList replaces it with null.
	 */
	private ArrayList<PointBean> itemList = new ArrayList<PointBean>();
	public ArrayList<PointBean> getItemList() {
		return itemList;
	}
	public void setItemList(ArrayList<PointBean> itemList) {
		this.itemList = itemList;
	}
	
	/**
	 * Prints channelType and itemList only; ChannelTitle is left out.
	 */
	@Override
	public String toString() {
		return "FirstList [channelType=" + channelType + ", itemList="
				+ itemList + "]";
	}
}
