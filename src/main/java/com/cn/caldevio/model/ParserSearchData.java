package com.cn.caldevio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 返回SearchData实体类 */
public class ParserSearchData {
	/**
	 * Expects a top-level "list" object with "total", "flag" and an "items" array whose objects
	 * each carry DRETITLE, PAGELINK, IMAGELINK, DETAILSID and PUBTIME; getString throws on any
	 * missing key.
	 */
	public static SearchData parserSearchData(String result) {
		SearchData searchData = new SearchData();
		ArrayList<SearchItem> itemList = new ArrayList<SearchItem>();
		try {
			JSONObject allObj = new JSONObject(result);
			JSONObject listObj = allObj.getJSONObject("list");
			searchData.setTotal(listObj.getString("total"));
			searchData.setFlag(listObj.getString("flag"));
			JSONArray itemArray = listObj.getJSONArray("items");
			for (int i = 0; i < itemArray.length(); i++) {
				SearchItem item = new SearchItem();
				JSONObject obj = itemArray.getJSONObject(i);
				item.setDRETITLE(obj.getString("DRETITLE"));
				item.setPAGELINK(obj.getString("PAGELINK"));
				item.setIMAGELINK(obj.getString("IMAGELINK"));
				item.setDETAILSID(obj.getString("DETAILSID"));
				item.setPUBTIME(obj.getString("PUBTIME"));
				itemList.add(item);
			}
			// The list is attached only after every item has parsed, and any exception turns the
			// whole result into null, so callers never see a partly filled SearchData.
			searchData.setItems(itemList);
		} catch (Exception e) {
			e.printStackTrace();
			searchData = null;
		}
		return searchData;
	}
}
