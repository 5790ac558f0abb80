/*
 * Holds the client's address and location as reported in a live answer. Gson fills the fields by
 * name.
 */
package com.cn.caldevio.dlna.bean;

/**
 * Where the client was seen from, in a live answer (Gson bean).
 */
public class Live_Ic {

	/**
	 * Any field missing from the JSON stays null. Nothing here checks or formats these values.
	 */
	private String ip;
	private String country;
	private String province;
	private String isp;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getIsp() {
		return isp;
	}

	public void setIsp(String isp) {
		this.isp = isp;
	}

}
