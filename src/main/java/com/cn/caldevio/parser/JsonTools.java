/*
 * Converts JSON strings into the app's model objects and back. The two Jackson-based generic
 * methods throw parse errors to the caller. The many Gson-based methods each create a fresh Gson,
 * bind to one model type through a TypeToken, and swallow any exception, returning null after
 * printing the stack trace. updateResult differs: it fetches the response itself through HttpApi
 * and reads fields by hand with org.json. stringToBean and createGsonString are generic Gson
 * helpers that work in either direction for arbitrary classes.
 */
package com.cn.caldevio.parser;

import android.util.Log;

import com.cn.caldevio.dlna.bean.Dembo;
import com.cn.caldevio.dlna.bean.Live;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.AdBean;
import com.cn.caldevio.model.ChannelBean;
import com.cn.caldevio.model.GuangGaoResult;
import com.cn.caldevio.model.LiveBean;
import com.cn.caldevio.model.LiveDetailTitleBean;
import com.cn.caldevio.model.NewListResult;
import com.cn.caldevio.model.PointBean;
import com.cn.caldevio.model.PointResult;
import com.cn.caldevio.model.PointTagModel;
import com.cn.caldevio.model.PointVideoItem;
import com.cn.caldevio.model.ResultUpdateBean;
import com.cn.caldevio.model.SearchHotBean;
import com.cn.caldevio.model.SearchResultBean;
import com.cn.caldevio.model.TagPointResult;
import com.cn.caldevio.model.TagPointTempResult;
import com.cn.caldevio.model.UpdateBean;
import com.cn.caldevio.model.XiYouResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

public class JsonTools {
	/**
	 * Jackson binding with field visibility set to ANY, so private fields are filled directly even
	 * without setters. T is inferred at the call site and is not checked against the
	 * TypeReference, so a mismatch fails with ClassCastException where the caller assigns the
	 * result. Parse and mapping errors are thrown, not swallowed.
	 */
	public static <T> T toObject(String jsonString,
			TypeReference<?> jTypeReference) throws JsonParseException,
			JsonMappingException, IOException {
		// 实例化,并设置JSON解析的作用域
		ObjectMapper objectMapper = new ObjectMapper().setVisibility(
				JsonMethod.FIELD, JsonAutoDetect.Visibility.ANY);
		// 完成JSON转换
		return objectMapper.readValue(jsonString, jTypeReference);
	}

	/**
	 * Unlike toObject, this keeps Jackson's default visibility rules, so a class that exposes its
	 * data only through private fields needs toObject instead. Errors are thrown to the caller.
	 */
	public static <T> T toObjectList(String jsonString,
			TypeReference<?> jsonTypeReferences) throws JsonParseException,
			JsonMappingException, IOException {
		// 实例化
		ObjectMapper objectMapper = new ObjectMapper();
		// 完成JSON转换
		return objectMapper.readValue(jsonString, jsonTypeReferences);
	}

	/***
	 * 点播广告推荐获取
	 * 
	 * @param jsonString
	 * @return
	 */
	public static GuangGaoResult guangGaoResult(String jsonString) {
		Gson gson = new Gson();
		GuangGaoResult regResult = null;
		try {
			// Every exception is caught here, not only syntax errors, so a response of the wrong
			// shape, for example an array where an object is expected, yields null rather than a
			// crash.
			regResult = gson.fromJson(jsonString,
					new TypeToken<GuangGaoResult>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return regResult;
	}

	/***
	 * 点播列表(今日，热点)
	 * 
	 * @param jsonString
	 * @return
	 */
	public static PointResult pointResult(String jsonString) {
		Gson gson = new Gson();
		PointResult regResult = null;
		try {
			regResult = gson.fromJson(jsonString,
					new TypeToken<PointResult>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return regResult;
	}

	/***
	 * 电视台主持点播，大图
	 * @param jsonString
	 * @return
	 */
	public static PointVideoItem bigImgResult(String jsonString) {
		Gson gson = new Gson();
		PointVideoItem regResult = null;
		try {
			regResult = gson.fromJson(jsonString,
					new TypeToken<PointVideoItem>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return regResult;
	}
	
	/***
	 * 搜索热词接口
	 * @param jsonString
	 * @return
	 */
	public static SearchHotBean searchHot(String jsonString) {
		Gson gson = new Gson();
		SearchHotBean hotBean = null;
		try {
			hotBean = gson.fromJson(jsonString, new TypeToken<SearchHotBean>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hotBean;
	}
	
	/**
	 * 推荐视频播放列表
	 * @param jsonString
	 * @return
	 */
	public static PointVideoItem searchPlaylist(String jsonString) {
		Gson gson = new Gson();
		PointVideoItem playlistBean = null;
		try {
			// Same parse as bigImgResult: both bind to PointVideoItem and differ only in name.
			playlistBean = gson.fromJson(jsonString, new TypeToken<PointVideoItem>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return playlistBean;
	}
	
	/**
	 * 搜索结果
	 * 
	 * @param jsonString
	 * @return
	 */
	public static SearchResultBean searchResult(String jsonString) {
		Gson gson = new Gson();
		SearchResultBean resultBean = null;
		try {
			resultBean = gson.fromJson(jsonString,
					new TypeToken<SearchResultBean>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBean;
	}
	
	/***
	 * 直播列表
	 * 
	 * @param jsonString
	 * @return
	 */
	public static List<LiveBean> liveResult(String jsonString) {
		Gson gson = new Gson();
		List<LiveBean> liveBean = null;
		try {
			// The TypeToken carries List<LiveBean>, so each element is built as LiveBean; a
			// top-level JSON object instead of an array makes this return null.
			liveBean = gson.fromJson(jsonString,
					new TypeToken<List<LiveBean>>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return liveBean;
	}
	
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
			// Same parse as GsonTools.pointModelResult; both return null on failure.
			pointModel = gson.fromJson(jsonString,
					new TypeToken<List<ChannelBean>>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pointModel;
	}
	
	/***
	 * 点播标签获取
	 * 
	 * @param jsonString
	 * @return
	 */
	public static ArrayList<PointTagModel> pointTagResult(String jsonString) {
		Gson gson = new Gson();
		ArrayList<PointTagModel> pointModel = null;
		try {
			// The TypeToken names ArrayList, so Gson creates an ArrayList and the declared return
			// type holds.
			pointModel = gson.fromJson(jsonString,
					new TypeToken<ArrayList<PointTagModel>>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pointModel;
	}
	
	/***
	 * 点播大图获取
	 * 
	 * @param jsonString
	 * @return
	 */
	public static List<PointBean> pointBigImgResult(String jsonString) {
		Gson gson = new Gson();
		List<PointBean> pointModel = null;
		try {
			pointModel = gson.fromJson(jsonString,
					new TypeToken<List<PointBean>>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pointModel;
	}
	
	/***
	 * 直播详情标签
	 * 
	 * @param jsonString
	 * @return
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
	
	/***
	 * 西游记状态
	 * 
	 * @param jsonString
	 * @return
	 */
	public static XiYouResult xiyouResult(String jsonString) {
		Gson gson = new Gson();
		XiYouResult xiyouResult = null;
		try {
			xiyouResult = gson.fromJson(jsonString,
					new TypeToken<XiYouResult>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xiyouResult;
	}

	/**
	 * Unlike the other helpers, this takes a URL, performs the GET through HttpApi and parses the
	 * body with org.json. It always returns a non-null ResultUpdateBean; on any failure the stack
	 * trace is printed and whatever was set before the failure stays in place.
	 */
	public static ResultUpdateBean updateResult(String url) {
		ResultUpdateBean updateBeanResult = new ResultUpdateBean();
		UpdateBean udpateBean = null;
		try {
			String jsonString = HttpApi.sendDataByHttpClientGet(url);
			Log.e("main", "channel" + jsonString);
			JSONObject object = new JSONObject(jsonString);
			// Status is stored before the data object is read, so a response whose status parses
			// but whose data is missing or incomplete returns a bean with status set and setData
			// never called.
			updateBeanResult.setStatus(object.getString("status"));
			object.getString("status");
			// getString and getJSONObject throw when a key is absent, so all eight fields below
			// must be present; a single missing key drops the whole UpdateBean.
			JSONObject dataObject = object.getJSONObject("data");
			udpateBean = new UpdateBean();
			udpateBean.setApplyName(dataObject.getString("applyName"));
			udpateBean.setState(dataObject.getString("state"));
			udpateBean.setTypeName(dataObject.getString("typeName"));
			udpateBean.setVersionsinfo(dataObject.getString("versionsinfo"));
			udpateBean.setVersionsName(dataObject
					.getString("versionsName"));
			udpateBean.setVersionsNum(dataObject.getString("versionsNum"));
			udpateBean.setVersionsUpdate(dataObject
					.getString("versionsUpdate"));
			udpateBean.setVersionsUrl(dataObject.getString("versionsUrl"));
			updateBeanResult.setData(udpateBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updateBeanResult;
	}

	/*** 获取最新版本 **/
	public static NewListResult getNewListVal(String jsonString) {
		Gson gson = new Gson();
		NewListResult regResult = null;
		try {
			regResult = gson.fromJson(jsonString,
					new TypeToken<NewListResult>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return regResult;
	}

	/*** 广告列表 ***/
	public static List<AdBean> getAdBeanList(String jsonString) {
		Gson gson = new Gson();
		List<AdBean> adBeans = null;
		try {
			adBeans = gson.fromJson(jsonString, new TypeToken<List<AdBean>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return adBeans;
	}

	/***
	 * 直播详情采集的标题、简介等信息
	 * 
	 * @param jsonString
	 * @return
	 */
	public static LiveDetailTitleBean liveDetailTitle(String jsonString) {
		Gson gson = new Gson();
		LiveDetailTitleBean liveDetailReg = null;
		try {
			liveDetailReg = gson.fromJson(jsonString,
					new TypeToken<LiveDetailTitleBean>() {
					}.getType());
		} catch (Exception e) {
				e.printStackTrace();
		}
		return liveDetailReg;
	}
	
	/**
	 * 获取点播视频播放地址
	 * @param jsonString
	 * @return
	 */
	public static Dembo getVodUrl(String jsonString){
		Gson gson = new Gson();
		Dembo regResult = null;
		try {
			regResult = gson.fromJson(jsonString,
					new TypeToken<Dembo >() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return regResult;
	}
	
	/**
	 * 获取直播视频播放地址
	 * @param jsonString
	 * @return
	 */
	public static Live getLiveUrl(String jsonString){
		Gson gson = new Gson();
		Live regResult = null;
		try {
			regResult = gson.fromJson(jsonString,
					new TypeToken<Live>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return regResult;
	}

	/**
	 * Like the other helpers, this returns null for malformed JSON.
	 */
	public static <T> T stringToBean(String str, Class<T> clz) {
		// Uses the Class overload, so generic types such as a List of beans lose their element
		// type. Only JsonSyntaxException is caught, so other Gson exceptions reach the caller, and
		// no stack trace is printed.
		Gson gson = new Gson();
		try {
			T result = gson.fromJson(str, clz);
			return result;
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

	public static String createGsonString(Object object) {
		Gson gson = new Gson();
		// Gson defaults apply: null fields are left out of the output, and passing null yields the
		// string "null".
		String gsonString = gson.toJson(object);
		return gsonString;
	}

}
