/*
 * Groups the data for one live stream. It holds three URL holders of types Live_Hls_url,
 * Live_Hds_url and Live_flv_url, matching cdn info objects for the same three formats, and plain
 * strings such as client_sid, ack, cdn_code and cdn_name. Every field starts null and changes only
 * through its setter. The class declares no constructor, so only the default one exists.
 */
package com.cn.caldevio.dlna.bean;

public class Live {
	private Live_Hls_url hls_url;
	private Live_Hds_url hds_url;
	private Live_Hls_cdn_info hls_cdn_info;
	private String client_sid;
	private String ack;

	private Live_flv_cdn_info flv_cdn_info;
	private Live_hds_cdn_info hds_cdn_info;
	private String cdn_code;
	private String cdn_name;

	private Live_Ic lc;
	private Live_flv_url flv_url;

	/**
	 * The trailing underscores keep this field name apart from the Java keyword public, which
	 * cannot be used as an identifier.
	 */
	private String public__;

	public Live_Hls_url getHls_url() {
		return hls_url;
	}

	public void setHls_url(Live_Hls_url hls_url) {
		this.hls_url = hls_url;
	}

	public Live_Hds_url getHds_url() {
		return hds_url;
	}

	public void setHds_url(Live_Hds_url hds_url) {
		this.hds_url = hds_url;
	}

	public Live_Hls_cdn_info getHls_cdn_info() {
		return hls_cdn_info;
	}

	public void setHls_cdn_info(Live_Hls_cdn_info hls_cdn_info) {
		this.hls_cdn_info = hls_cdn_info;
	}

	public String getClient_sid() {
		return client_sid;
	}

	public void setClient_sid(String client_sid) {
		this.client_sid = client_sid;
	}

	public String getAck() {
		return ack;
	}

	public void setAck(String ack) {
		this.ack = ack;
	}

	public Live_flv_cdn_info getFlv_cdn_info() {
		return flv_cdn_info;
	}

	public void setFlv_cdn_info(Live_flv_cdn_info flv_cdn_info) {
		this.flv_cdn_info = flv_cdn_info;
	}

	public Live_hds_cdn_info getHds_cdn_info() {
		return hds_cdn_info;
	}

	public void setHds_cdn_info(Live_hds_cdn_info hds_cdn_info) {
		this.hds_cdn_info = hds_cdn_info;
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

	public Live_Ic getLc() {
		return lc;
	}

	public void setLc(Live_Ic lc) {
		this.lc = lc;
	}

	public Live_flv_url getFlv_url() {
		return flv_url;
	}

	public void setFlv_url(Live_flv_url flv_url) {
		this.flv_url = flv_url;
	}

	/**
	 * The accessors are named getpublic and setpublic, with no underscore or capital letter.
	 * JavaBeans-style name matching therefore derives a property called public, not public__.
	 */
	public String getpublic() {
		return public__;
	}

	public void setpublic(String public__) {
		this.public__ = public__;
	}

}
