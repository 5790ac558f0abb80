package com.cn.caldevio.floorpager.live.playcontrol.entity;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CopyRightBean {

	 private String ack;

	 /**
	  * Backs the JSON key "public"; the leading underscore is there because public is a Java
	  * keyword and cannot be a field name.
	  */
	 private String _public;

	 private String copyright_url;

	 private String ip;

	 private String country_code;
	 
	 private String provice_code;

	 private String city_code;

	 private String isp_code;
	 
	 public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getCountry_code() {
		return country_code;
	}

	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}

	public String getProvice_code() {
		return provice_code;
	}

	public void setProvice_code(String provice_code) {
		this.provice_code = provice_code;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getIsp_code() {
		return isp_code;
	}

	public void setIsp_code(String isp_code) {
		this.isp_code = isp_code;
	}

	public String getAck() {
		 return ack;
	 }

	 public void setAck(String ack) {
		 this.ack = ack;
	 }

	 public String get_public() {
		 return _public;
	 }

	 public void set_public(String _public) {
		 this._public = _public;
	 }

	 public String getCopyright_url() {
		 return copyright_url;
	 }

	 public void setCopyright_url(String copyright_url) {
		 this.copyright_url = copyright_url;
	 }
	 
	 /**
	 * JSon字符串转换成CopyRightBean
	 * @return CopyRightBean
	 */
	public static CopyRightBean convertFromJsonObject(String httpResult) {
		// Starts from an empty bean that is filled key by key, so any key the JSON lacks leaves
		// its field null.
		CopyRightBean jsonResult = new CopyRightBean();
		try {
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(httpResult);
				
				// A value is copied only when the key is present, not null and not an empty
				// string. Example: {"ack":"","public":"1"} gives ack null and _public "1".
				if(jsonObject.has("ack")&&!(jsonObject.get("ack")==null)&&!("".equals(jsonObject.getString("ack")))){
					jsonResult.setAck(jsonObject.getString("ack"));
				 }
				if(jsonObject.has("public")&&!(jsonObject.get("public")==null)&&!("".equals(jsonObject.getString("public")))){
					jsonResult.set_public(jsonObject.getString("public"));
				 }
				if(jsonObject.has("copyright_url")&&!(jsonObject.get("copyright_url")==null)&&!("".equals(jsonObject.getString("copyright_url")))){
					jsonResult.setCopyright_url(jsonObject.getString("copyright_url"));
				 }
			} catch (JSONException e) {
				// A JSONException while parsing or reading makes the method return null, not a
				// partly filled bean, so callers must check for null.
				jsonResult = null;
			}
		return jsonResult;
	}
}
