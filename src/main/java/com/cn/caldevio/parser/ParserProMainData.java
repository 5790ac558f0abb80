/*
 * Groups programme schedules by channel. It first parses the channel list with ParserZBData, then,
 * for each channel title, looks up an array under that title in the schedule JSON and converts its
 * entries into ProItemData, keyed by title in the returned map.
 */
package com.cn.caldevio.parser;

import com.cn.caldevio.model.ProItemData;
import com.cn.caldevio.model.ZBData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析节目单
 * 
 */
public class ParserProMainData {
	
	/****
	 * 根据频道列表解析节目单
	 * @param s 节目单
	 * @param zbUrl 频道列表json
	 * @return
	 */
	public static HashMap<String, ArrayList<ProItemData>> getProMap(String s,String zbUrl){
		try {
			// getDatas returns null for a bad channel list; the size() call then throws, and the
			// catch below turns that into a null result.
			ArrayList<ZBData> list = ParserZBData.getDatas(zbUrl);
			HashMap<String, ArrayList<ProItemData>> map = new HashMap<String, ArrayList<ProItemData>>();
			JSONObject obj = new JSONObject(s);
			for(int i=0;i<list.size();i++){
				// isNull skips channels whose title key is absent or JSON null, so the map holds
				// only channels that have a schedule; repeated titles simply rewrite the same key
				// with the same list.
				if(!obj.isNull(list.get(i).getTitle())){
					ArrayList<ProItemData> proList = new ArrayList<ProItemData>();
					JSONArray array = obj.getJSONArray(list.get(i).getTitle());
					for(int j=0;j<array.length();j++){
						ProItemData data = new ProItemData();
						JSONObject jObj = (JSONObject) array.get(j);
						data.setBrief(jObj.getString("brief"));
						data.setContent(jObj.getString("content"));
						data.setTimeperiod(jObj.getString("timeperiod"));
						data.setTitle(jObj.getString("title"));
						proList.add(data); 
					}
					map.put(list.get(i).getTitle(), proList);
				}
			}
			
			return map;
		} catch (Exception e) {
			// Any failure, even one bad entry in a single channel, returns null for the whole map
			// rather than a partial one.
			e.printStackTrace();
		}
		return null;
	}
}
