package com.cn.caldevio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a JSON array text into HOTData entries, each holding a title and a count.
 */
public class ParserHOTData {
	/**
	 * All or nothing: a malformed text, a non-object element or a missing "title" or "count" key
	 * throws, and the method then returns null rather than the entries read so far; "[]" gives an
	 * empty list.
	 */
	public static ArrayList<HOTData> getDatas(String result){
		ArrayList<HOTData> list = new ArrayList<HOTData>();
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(result);
			for(int i = 0; i< jsonArray.length(); i++){
				HOTData hotData = new HOTData();
				JSONObject obj = (JSONObject) jsonArray.get(i);
				hotData.setTitle(obj.getString("title"));
				hotData.setCount(obj.getString("count"));
				list.add(hotData);
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
}
