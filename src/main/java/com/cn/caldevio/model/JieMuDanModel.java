/*
 * Serializable holder of three strings t, st and et with plain accessors. Nothing parses st or et
 * or checks their order, so callers must convert them before any numeric use.
 */
package com.cn.caldevio.model;

import java.io.Serializable;

/**
 * 节目单的一个节目：t 标题，st/et 开始/结束时间（秒）
 */
public class JieMuDanModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String t;
	private String st;
	private String et;

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}

	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public String getEt() {
		return et;
	}

	public void setEt(String et) {
		this.et = et;
	}

}
