/*
 * Parses a JSON array of channel objects into ZBData, reading title, url, image, shareUrl and
 * ChannelImgUrl from each one as strings.
 */
package com.cn.caldevio.parser;

import com.cn.caldevio.model.ZBData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析频道列表
 * 
 */
public class ParserZBData {
	public static ArrayList<ZBData> getDatas(String s) {
		ArrayList<ZBData> list = new ArrayList<ZBData>();
		try {
			JSONArray array = new JSONArray(s);
			for (int i = 0; i < array.length(); i++) {
				ZBData data = new ZBData();
				JSONObject object = (JSONObject) array.get(i);
				data.setTitle(object.getString("title"));
				data.setUrl(object.getString("url"));
				data.setImage(object.getString("image"));
				data.setShareUrl(object.getString("shareUrl"));
				data.setChannelImgUrl(object.getString("ChannelImgUrl"));
				list.add(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A missing key or a non-object element returns null, not a partial list, while an
			// empty array gives an empty list.
			return null;
		}
		return list;
	}
}
