/*
 * Holds the stream addresses and location details of a live channel, which convertFromJsonObject
 * parses from a JSON reply. The parser reads four nested objects: hls_url for hls1 to hls5,
 * hls_cdn_info for the CDN code and name, lc for the isp, city and province codes and the ip, and
 * flv_url for flv1 to flv6. It also reads a top-level public string. The constructor starts many
 * fields as empty strings, so those read as "" rather than null when the JSON leaves them out.
 */
package com.cn.caldevio.floorpager.live.playcontrol.entity;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class VdnLiveHLSBean {

	private String hls4;

	private String hls3;

	private String hls5;

	private String hls2;

	private String hls1;

	private String flv1;

	private String flv2;

	private String flv3;
	/**flv4地址*/
	private String flv4;

	/**flv5地址*/
	private String flv5;

	private String flv6;

	/**
	 * The location and CDN fields below start as "" from the constructor and are filled from the
	 * lc and hls_cdn_info objects. CountryCode is not read by the parser and changes only through
	 * its setter.
	 */
	private String IspCode;

	private String CityCode;

	private String ProviceCode;

	private String CountryCode;

	private String Ip;

	private String CdnCode;

	private String CdnName;
	/**public*/
	private String mPublic;
	/**channelId*/
	private String channelId;
	/**节目标题*/
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getPublic() {
		return mPublic;
	}

	public void setPublic(String mPublic) {
		this.mPublic = mPublic;
	}

	public String getHls4() {
		return hls4;
	}

	public String getFlv4() {
		return flv4;
	}

	public void setFlv1(String flv1) {
		this.flv1 = flv1;
	}

	public void setFlv2(String flv2) {
		this.flv2 = flv2;
	}

	public void setFlv3(String flv3) {
		this.flv3 = flv3;
	}

	public void setFlv6(String flv6) {
		this.flv6 = flv6;
	}

	public String getFlv1() {
		return flv1;
	}

	public String getFlv2() {
		return flv2;
	}

	public void setFlv4(String flv4) {
		this.flv4 = flv4;
	}

	public void setHls4(String hls4) {
		this.hls4 = hls4;
	}

	public String getHls5() {
		return hls5;
	}

	public void setHls5(String hls5) {
		this.hls5 = hls5;
	}

	public String getIspCode() {
		return IspCode;
	}

	public void setIspCode(String ispCode) {
		IspCode = ispCode;
	}

	public String getCityCode() {
		return CityCode;
	}

	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}

	public String getProviceCode() {
		return ProviceCode;
	}

	public void setProviceCode(String proviceCode) {
		ProviceCode = proviceCode;
	}

	public String getCountryCode() {
		return CountryCode;
	}

	public void setCountryCode(String countryCode) {
		CountryCode = countryCode;
	}

	public String getIp() {
		return Ip;
	}

	public void setIp(String ip) {
		Ip = ip;
	}

	public String getCdnCode() {
		return CdnCode;
	}

	public void setCdnCode(String cdnCode) {
		CdnCode = cdnCode;
	}

	public String getCdnName() {
		return CdnName;
	}

	public void setCdnName(String cdnName) {
		CdnName = cdnName;
	}

	public String getHls1() {
		return hls1;
	}

	public void setHls1(String hls1) {
		this.hls1 = hls1;
	}

	public String getHls2() {
		return hls2;
	}

	public void setHls2(String hls2) {
		this.hls2 = hls2;
	}

	public String getHls3() {
		return hls3;
	}

	public void setHls3(String hls3) {
		this.hls3 = hls3;
	}

	/**
	 * setFlv5 returns the value it stores, so s is "" and the chain sets flv5 and twelve more
	 * fields to the empty string. flv1 to flv4, flv6, mPublic, channelId and title are not touched
	 * and stay null.
	 */
	public VdnLiveHLSBean() {
		String s = setFlv5("");
		CdnName = s;
		CdnCode = s;
		Ip = s;
		CountryCode = s;
		ProviceCode = s;
		CityCode = s;
		IspCode = s;
		hls5 = s;
		hls4 = s;
		hls3 = s;
		hls2 = s;
		hls1 = s;
	}

	public String getFlv5() {
		return flv5;
	}

	/**
	 * Unlike the other setters, this one returns the value it assigns; the constructor depends on
	 * that to reuse the value for several fields.
	 */
	public String setFlv5(String flv5) {
		return this.flv5 = flv5;
	}

	/**
	 * JSon字符串转换成VdnLiveHLSBean
	 * 
	 * @return VdnLiveHLSBean
	 */
	public static VdnLiveHLSBean convertFromJsonObject(String httpResult) {
		// Fields the JSON leaves out keep their constructor defaults. For example, an hls1 missing
		// from hls_url reads as "", while a missing flv1 reads as null.
		VdnLiveHLSBean jsonResult = new VdnLiveHLSBean();
		try {
			JSONObject json = NBSJSONObjectInstrumentation.init(httpResult);
			if ("".equals(json)) {
				jsonResult = null;
			} else {

				JSONObject json1, json2;
				// A nested object is read only when its key is present, not null and not an empty
				// string. Inside it, each address is copied under the same three checks, so an
				// empty "hls4" keeps the default "".
				if (json.has("hls_url")
						&& !(json.get("hls_url") == null)
						&& !("".equals(json.getString("hls_url")))) {
					// getJSONObject throws if hls_url holds a value that is not an object. That
					// exception reaches the outer catch and makes the whole result null, even when
					// other parts were valid.
					json1 = json.getJSONObject("hls_url");
					if (json1.has("hls4") && !(json1.get("hls4") == null)
							&& !("".equals(json1.getString("hls4")))) {
						jsonResult.setHls4(json1.getString("hls4"));
					}
					if (json1.has("hls3") && !(json1.get("hls3") == null)
							&& !("".equals(json1.getString("hls3")))) {
						jsonResult.setHls3(json1.getString("hls3"));
					}
					if (json1.has("hls5") && !(json1.get("hls5") == null)
							&& !("".equals(json1.getString("hls5")))) {
						jsonResult.setHls5(json1.getString("hls5"));
					}
					if (json1.has("hls2") && !(json1.get("hls2") == null)
							&& !("".equals(json1.getString("hls2")))) {
						jsonResult.setHls2(json1.getString("hls2"));
					}
					if (json1.has("hls1") && !(json1.get("hls1") == null)
							&& !("".equals(json1.getString("hls1")))) {
						jsonResult.setHls1(json1.getString("hls1"));
					}

				}
				if (json.has("hls_cdn_info")
						&& !(json.get("hls_cdn_info") == null)
						&& !("".equals(json.getString("hls_cdn_info")))) {
					json2 = json.getJSONObject("hls_cdn_info");
					if (json2.has("cdn_code")
							&& !(json2.get("cdn_code") == null)
							&& !("".equals(json2.getString("cdn_code")))) {
						jsonResult.setCdnCode(json2.getString("cdn_code"));
					}
					if (json2.has("cdn_name")
							&& !(json2.get("cdn_name") == null)
							&& !("".equals(json2.getString("cdn_name")))) {
						jsonResult.setCdnName(json2.getString("cdn_name"));
					}

				}
				// The lc object supplies isp_code, city_code, provice_code and ip. Its country
				// code is not read, so CountryCode stays "".
				if (json.has("lc") && !(json.get("lc") == null)
						&& !("".equals(json.getString("lc")))) {
					json2 = json.getJSONObject("lc");
					if (json2.has("isp_code")
							&& !(json2.get("isp_code") == null)
							&& !("".equals(json2.getString("isp_code")))) {
						jsonResult.setIspCode(json2.getString("isp_code"));
					}
					if (json2.has("city_code")
							&& !(json2.get("city_code") == null)
							&& !("".equals(json2.getString("city_code")))) {
						jsonResult.setCityCode(json2.getString("city_code"));
					}
					if (json2.has("provice_code")
							&& !(json2.get("provice_code") == null)
							&& !("".equals(json2.getString("provice_code")))) {
						jsonResult
								.setProviceCode(json2.getString("provice_code"));
					}
					if (json2.has("city_code")
							&& !(json2.get("city_code") == null)
							&& !("".equals(json2.getString("city_code")))) {
						jsonResult.setCityCode(json2.getString("city_code"));
					}
					if (json2.has("ip") && !(json2.get("ip") == null)
							&& !("".equals(json2.getString("ip")))) {
						jsonResult.setIp(json2.getString("ip"));
					}
				}
				// Among the flv fields only flv5 has a "" default, so of these six addresses only
				// flv5 reads as an empty string when it is absent; the others stay null.
				if (json.has("flv_url") && !(json.get("flv_url") == null)
						&& !("".equals(json.getString("flv_url")))) {
					json2 = json.getJSONObject("flv_url");
					if (json2.has("flv5") && !(json2.get("flv5") == null)
							&& !("".equals(json2.getString("flv5")))) {
						jsonResult.setFlv5(json2.getString("flv5"));
					}
					if (json2.has("flv4") && !(json2.get("flv4") == null)
							&& !("".equals(json2.getString("flv4")))) {
						jsonResult.setFlv4(json2.getString("flv4"));
					}

					if (json2.has("flv1") && !(json2.get("flv1") == null)
							&& !("".equals(json2.getString("flv1")))) {
						jsonResult.setFlv1(json2.getString("flv1"));
					}
					if (json2.has("flv2") && !(json2.get("flv2") == null)
							&& !("".equals(json2.getString("flv2")))) {
						jsonResult.setFlv2(json2.getString("flv2"));
					}
					if (json2.has("flv3") && !(json2.get("flv3") == null)
							&& !("".equals(json2.getString("flv3")))) {
						jsonResult.setFlv3(json2.getString("flv3"));
					}
					if (json2.has("flv6") && !(json2.get("flv6") == null)
							&& !("".equals(json2.getString("flv6")))) {
						jsonResult.setFlv6(json2.getString("flv6"));
					}
				}
				// The public value sits at the top level, not inside a nested object. It stays
				// null when absent, because the constructor does not set it.
				if (json.has("public") && !(json.get("public") == null)
						&& !("".equals(json.getString("public")))) {
					jsonResult.setPublic(json.getString("public"));
				}
			}

		} catch (Exception e) {
			// Any exception, whether a parse failure or a value of the wrong type, is logged and
			// turns the result into null. Callers therefore get either a bean with every step
			// completed or null.
			Log.e("接口数据转换失败",e.getMessage());
			jsonResult = null;
		}
		return jsonResult;
	}
}
