/*
 * Holds three string values, cnd_vip, cnd_code and cnd_name, filled either all at once through the
 * three-argument constructor or one by one through the setters after the empty constructor.
 */
package com.cn.caldevio.dlna.bean;

public class Cnd_info {
	private String cnd_vip;
	private String cnd_code;
	private String cnd_name;
	public String getCnd_vip() {
		return cnd_vip;
	}
	public void setCnd_vip(String cnd_vip) {
		this.cnd_vip = cnd_vip;
	}
	public String getCnd_code() {
		return cnd_code;
	}
	public void setCnd_code(String cnd_code) {
		this.cnd_code = cnd_code;
	}
	public String getCnd_name() {
		return cnd_name;
	}
	public void setCnd_name(String cnd_name) {
		this.cnd_name = cnd_name;
	}
	
	public Cnd_info() {
		super();
	}
	/**
	 * Arguments map to fields in declaration order; nothing is checked, so any of them may be
	 * null.
	 */
	public Cnd_info(String cnd_vip, String cnd_code, String cnd_name) {
		super();
		this.cnd_vip = cnd_vip;
		this.cnd_code = cnd_code;
		this.cnd_name = cnd_name;
	}
	
	
}
