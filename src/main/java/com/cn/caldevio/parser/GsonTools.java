/*
 * Static helpers that turn a JSON response string into model objects with Gson, one method per
 * response shape. Each call builds its own Gson and passes a TypeToken so that generic list types
 * keep their element type. On any parse exception a method prints the stack trace and returns
 * null, so callers must null-check every result.
 */
package com.cn.caldevio.parser;

import com.cn.caldevio.model.ChannelBean;
import com.cn.caldevio.model.GuangGaoResult;
import com.cn.caldevio.model.JimuDanChannel;
import com.cn.caldevio.model.TagPointResult;
import com.cn.caldevio.model.TagPointTempResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonTools {
	/***
	 * 直播列表
	 * 
	 * @param jsonString
	 * @return
	 */
	public static List<ChannelBean> pointModelResult(String jsonString) {
		Gson gson = new Gson();
		List<ChannelBean> pointModel = null;
		try {
			// The anonymous TypeToken subclass keeps List<ChannelBean> at runtime; passing a raw
			// List type instead would leave the elements as generic maps rather than ChannelBean.
			pointModel = gson.fromJson(jsonString,
					new TypeToken<List<ChannelBean>>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pointModel;
	}

	/***
	 * 点播标签详情
	 * 
	 * @param jsonString
	 * @return
	 */
	public static TagPointTempResult tagPointTempResult(String jsonString) {
		Gson gson = new Gson();
		TagPointTempResult resultBean = null;
		try {
			resultBean = gson.fromJson(jsonString,
					new TypeToken<TagPointTempResult>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/**
	 * Same pattern as tagPointTempResult but binds the response to TagPointResult, returning null
	 * on malformed input.
	 */
	public static TagPointResult tagPointResult(String jsonString) {
		Gson gson = new Gson();
		TagPointResult resultBean = null;
		try {
			resultBean = gson.fromJson(jsonString,
					new TypeToken<TagPointResult>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/***
	 * 获取广告咨询
	 * 
	 * @param jsonString
	 * @return
	 */
	public static GuangGaoResult guangGaoResult(String jsonString) {
		Gson gson = new Gson();
		GuangGaoResult resultBean = null;
		try {
			resultBean = gson.fromJson(jsonString,
					new TypeToken<GuangGaoResult>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/***
	 * 获取节目单
	 * 
	 * @param jsonString
	 * @return
	 */
	public static JimuDanChannel getJieMuDan(String jsonString) {
		Gson gson = new Gson();
		JimuDanChannel resultBean = null;
		try {
			resultBean = gson.fromJson(jsonString,
					new TypeToken<JimuDanChannel>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBean;
	}
}
