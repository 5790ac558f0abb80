/*
 * Builds a programme-schedule list from a JSON object by reading the array stored under a
 * caller-given key and copying four string fields of each entry into ProItemData.
 */
package com.cn.caldevio.parser;

import com.cn.caldevio.model.ProItemData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析节目单
 * 
 */
public class ParserJMD {
	
	/***
	 * @param title 节目单数组的键名
	 * @param s 要解析的json
	 * @return
	 */
	public static ArrayList<ProItemData> getArrayPro(String title,String s){
		try {
			ArrayList<ProItemData> list = new ArrayList<ProItemData>();
			// An empty string gives null, the same result as a parse failure, so callers cannot
			// tell the two apart.
			if("".equals(s)){
				list = null;
			}else{
				JSONObject obj = new JSONObject(s);
				JSONArray array = obj.getJSONArray(title);
				for(int i=0;i<array.length();i++){
					// Each element must be a JSON object with brief, content, timeperiod and
					// title. A missing key throws JSONException and discards the entries already
					// collected. A non-object element throws ClassCastException, which this catch
					// does not handle.
					JSONObject object = (JSONObject) array.get(i);
					ProItemData data = new ProItemData();
					data.setBrief(object.getString("brief"));
					data.setContent(object.getString("content"));
					data.setTimeperiod(object.getString("timeperiod"));
					data.setTitle(object.getString("title"));
					list.add(data);
				}
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
