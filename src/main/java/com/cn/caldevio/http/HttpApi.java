/*
 * Static helpers that fetch data from a server with Apache HttpClient and return either a response
 * String or raw bytes. The GET methods build a new client per call, encode optional parameters as
 * a UTF-8 query string, log the URL and body through UCNTVUtils, and read the body only on HTTP
 * 200. The POST methods all go through processEntityRequest, which turns a String map into a
 * URL-encoded form body. Network and status failures are printed and returned as null rather than
 * thrown. byteToDrawable is a separate helper that decodes image bytes into a Drawable.
 */
package com.cn.caldevio.http;

import android.graphics.drawable.Drawable;

import com.cn.caldevio.utils.UCNTVUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 从服务器获取数据
 * 
 */
public class HttpApi {

	public HttpApi() {

	}

	/**
	 * 非汉字的参数
	 * 
	 * @param url
	 * @return
	 */
	public static String sendDataByHttpClientGet(String url) {
		// Sends the URL exactly as given, so any query string must already be encoded; the body is
		// returned only on HTTP 200.
		String data = null;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			UCNTVUtils.myLogE("http", url);
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = response.getEntity().getContent();
				data = UCNTVUtils.getBytes(is);
				UCNTVUtils.myLogD("http", data);
			} else {
				// This exception is caught by the catch below, so a non-200 status ends in a null
				// return, just like a network failure.
				throw new IllegalStateException("服务器状态异常");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}
	
	/**
	 * 带有汉字的参数
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static String sendDataByHttpClientGet(String url,
			List<BasicNameValuePair> params) {
		// Same flow as the one-argument GET, but the parameter list is appended as a UTF-8 query
		// string.
		String data = null;
		// 对请求的参数进行编码
		String paramStr = URLEncodedUtils.format(params, HTTP.UTF_8);
		try {
			HttpClient httpClient = new DefaultHttpClient();
			// The "?" is always appended: for params [("q","中"),("n","1")] the request goes to
			// url?q=%E4%B8%AD&n=1, and an empty list leaves a bare trailing "?".
			HttpGet httpGet = new HttpGet(url + "?" + paramStr);
			UCNTVUtils.myLogE("zhou=", url + "?" + paramStr);
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = response.getEntity().getContent();
				data = UCNTVUtils.getBytes(is);
				UCNTVUtils.myLogD("http", data);
			} else {
				throw new IllegalStateException("服务器状态异常");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}
	
	
	/**
	 * 带有汉字的参数
	 * 
	 * 如果接口返回的json数据需要转换编码时使用此方法
	 * @param url
	 * @param params
	 * @return
	 */
	public static String sendDataByHttpClientGetGBK(String url,
			List<BasicNameValuePair> params) {
		// Builds and sends the request exactly like the previous overload; only the steps after a
		// 200 response differ.
		String data = null;
		// 对请求的参数进行编码
		String paramStr = URLEncodedUtils.format(params, HTTP.UTF_8);
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url + "?" + paramStr);
			UCNTVUtils.myLogE("zhou=", url + "?" + paramStr);
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = response.getEntity().getContent();
				String body = UCNTVUtils.getBytes(is);
				UCNTVUtils.myLogD("http", body);
				byte[] utf8Bytes = body.getBytes(HTTP.UTF_8);
				data = new String(utf8Bytes, HTTP.UTF_8);
			} else {
				throw new IllegalStateException("服务器状态异常");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}
	
	/**
	 * 二进制转化Drawable
	 * 
	 * @param icon
	 * @return
	 */
	public static Drawable byteToDrawable(byte[] icon) {
		// A null array fails in the ByteArrayInputStream constructor with a NullPointerException
		// before any decoding.
		ByteArrayInputStream ais = new ByteArrayInputStream(icon);
		return Drawable.createFromStream(ais, null);
	}

	/**
	 * 获取byte数据
	 * 
	 * @param url
	 * @param paramMap
	 * @return
	 */
	public static byte[] post(String url, HashMap<String, String> paramMap) {
		// Delegates with UTF-8 as the form encoding.
		return post(url, paramMap, HTTP.UTF_8);
	}

	public static String postOfString(String url, HashMap<String, String> paramMap) {
		// Decodes the raw POST bytes as UTF-8; a null byte array (null URL, non-200 status or I/O
		// error) gives null rather than an empty string.
		String result = null;
		try {
			byte[] bs = post(url, paramMap, HTTP.UTF_8);
			if (bs != null) {
				result = new String(bs, HTTP.UTF_8);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取byte数据
	 * 
	 * @param url
	 * @param paramMap
	 * @param encode
	 * @return
	 */
	public static byte[] post(String url, HashMap<String, String> paramMap,
			String encode) {
		byte[] result = null;

		// A null URL skips the request and returns null; otherwise a POST with a fixed User-Agent
		// header is sent through the shared entity helper.
		if (url != null) {
			HttpPost httpPost = new HttpPost(url);
			httpPost.addHeader("User-Agent", "com.cctv.paike");
			result = processEntityRequest(httpPost, paramMap, encode);
		}
		return result;
	}

	private static byte[] processEntityRequest(
			HttpEntityEnclosingRequestBase request,
			HashMap<String, String> paramMap, String encode) {
		// Turns the map into a URL-encoded form body, sends the request on a new client and
		// returns the raw body bytes for status 200, or null for any other status or an
		// IOException.
		byte[] result = null;

		// With a null map no body is set, so the POST is sent without form fields.
		if (paramMap != null) {
			LinkedList<NameValuePair> params = new LinkedList<NameValuePair>();
			Set<String> keys = paramMap.keySet();

			// HashMap iteration order is unspecified, so form fields may be sent in any order; a
			// null value is passed to the pair unchanged.
			for (String key : keys) {
				String val = paramMap.get(key);
				params.add(new BasicNameValuePair(key, val));
			}

			UrlEncodedFormEntity entity = null;
			try {
				// A null encoding falls back to UTF-8, so callers may pass null.
				if (encode == null) {
					encode = HTTP.UTF_8;// default
				}

				entity = new UrlEncodedFormEntity(params, encode);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// If the charset name is unsupported, entity is still null here and that null is set
			// on the request.
			request.setEntity(entity);
		}

		// Each call builds its own DefaultHttpClient with library defaults.
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse response = httpClient.execute(request);

			int code = response.getStatusLine().getStatusCode();

			// Only status 200 reads the entity; any other code leaves result null without reading
			// the body.
			if (code == HttpStatus.SC_OK) {
				HttpEntity httpEntity = response.getEntity();
				result = EntityUtils.toByteArray(httpEntity);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

}
