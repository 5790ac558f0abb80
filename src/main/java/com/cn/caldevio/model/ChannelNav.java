/*
 * Describes one channel navigation entry and, through two static helpers, turns a response
 * object's "data" member into lists of entries, one for categories and one for orders.
 */
package com.cn.caldevio.model;

import cn.ixtato.player.util.ParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChannelNav {

	private String title;
	private String identify;
	private String listUrl;
	private String order;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIdentify() {
		return identify;
	}

	public void setIdentify(String identify) {
		this.identify = identify;
	}

	public String getListUrl() {
		return listUrl;
	}

	public void setListUrl(String listUrl) {
		this.listUrl = listUrl;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * Puts the "default" entry first, then every entry of "categoryList"; if parsing fails midway
	 * the exception is printed and whatever was already added is kept, and an empty result is
	 * returned as null instead of an empty list.
	 */
	public static List<ChannelNav> getCategoryList(JSONObject object){
		List<ChannelNav> cCategories = new ArrayList<ChannelNav>();
		JSONObject data = object.optJSONObject("data");
		try {
			cCategories.add(ParseUtil.parseDataToEntity(data, "default", ChannelNav.class));
			cCategories.addAll(ParseUtil.parseDataToCollection(data, "categoryList", ChannelNav.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(cCategories.size() == 0)
			cCategories = null;
		return cCategories;
	}

	/**
	 * Returns null when parsing "orderList" throws; otherwise returns whatever the parser yields,
	 * which is not turned into null when empty.
	 */
	public static List<ChannelNav> getOrderList(JSONObject object){
		List<ChannelNav> orderList = null;
		JSONObject data = object.optJSONObject("data");
		try {
			orderList = ParseUtil.parseDataToCollection(data, "orderList", ChannelNav.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orderList;
	}
}
