/*
 * Holds up to five HDS stream addresses of a live answer. Gson fills them by field name, so hds1
 * to hds5 must match the JSON keys.
 */
package com.cn.caldevio.dlna.bean;

/**
 * HDS stream addresses of a live answer (Gson bean).
 */
public class Live_Hds_url {

	/**
	 * Each address stays null when the answer lacks its key. Nothing here picks one of them.
	 */
	private String hds1;
	private String hds2;
	private String hds3;
	private String hds4;
	private String hds5;

	public String getHds1() {
		return hds1;
	}

	public void setHds1(String hds1) {
		this.hds1 = hds1;
	}

	public String getHds2() {
		return hds2;
	}

	public void setHds2(String hds2) {
		this.hds2 = hds2;
	}

	public String getHds3() {
		return hds3;
	}

	public void setHds3(String hds3) {
		this.hds3 = hds3;
	}

	public String getHds4() {
		return hds4;
	}

	public void setHds4(String hds4) {
		this.hds4 = hds4;
	}

	public String getHds5() {
		return hds5;
	}

	public void setHds5(String hds5) {
		this.hds5 = hds5;
	}

}
