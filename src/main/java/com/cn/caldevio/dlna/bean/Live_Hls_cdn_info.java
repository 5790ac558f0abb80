/*
 * Holds the CDN details of a live answer. Live_flv_cdn_info and Live_hds_cdn_info extend this
 * class unchanged.
 */
package com.cn.caldevio.dlna.bean;

/**
 * CDN of the streams of a live answer (Gson bean).
 */
public class Live_Hls_cdn_info {

	/**
	 * Renaming a field here changes the JSON key that all three bean types read.
	 */
	private String cdn_vip;
	private String cdn_code;
	private String cdn_name;

	public String getCdn_vip() {
		return cdn_vip;
	}

	public void setCdn_vip(String cdn_vip) {
		this.cdn_vip = cdn_vip;
	}

	public String getCdn_code() {
		return cdn_code;
	}

	public void setCdn_code(String cdn_code) {
		this.cdn_code = cdn_code;
	}

	public String getCdn_name() {
		return cdn_name;
	}

	public void setCdn_name(String cdn_name) {
		this.cdn_name = cdn_name;
	}

}
