/*
 * Holds up to five FLV stream addresses of a live answer. Gson fills them by field name, so flv1
 * to flv5 must match the JSON keys.
 */
package com.cn.caldevio.dlna.bean;

/**
 * FLV stream addresses of a live answer (Gson bean).
 */
public class Live_flv_url {

	/**
	 * Each address stays null when the answer lacks its key. Nothing here picks one of them.
	 */
	private String flv1;
	private String flv2;
	private String flv3;
	private String flv4;
	private String flv5;

	public String getFlv1() {
		return flv1;
	}

	public void setFlv1(String flv1) {
		this.flv1 = flv1;
	}

	public String getFlv2() {
		return flv2;
	}

	public void setFlv2(String flv2) {
		this.flv2 = flv2;
	}

	public String getFlv3() {
		return flv3;
	}

	public void setFlv3(String flv3) {
		this.flv3 = flv3;
	}

	public String getFlv4() {
		return flv4;
	}

	public void setFlv4(String flv4) {
		this.flv4 = flv4;
	}

	public String getFlv5() {
		return flv5;
	}

	public void setFlv5(String flv5) {
		this.flv5 = flv5;
	}

}
