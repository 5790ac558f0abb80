/*
 * Serializable description of a version: an application name, a state, a type name, version info
 * text, a version name, a version number, an update value and a url. All are strings, stored and
 * returned unchanged.
 */
package com.cn.caldevio.model;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class UpdateBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String applyName;
	/**
	 * Raw text with no fixed set of values here, so any meaning is decided by the code that reads
	 * it.
	 */
	private String state;
	private String typeName;
	private String versionsinfo;
	private String versionsName;
	/**
	 * A string, so compare it only after parsing: as text, "10" sorts before "9".
	 */
	private String versionsNum;
	/**
	 * Left uninterpreted; any yes or no reading of it belongs to the caller.
	 */
	private String versionsUpdate;
	private String versionsUrl;

	public String getApplyName() {
		return applyName;
	}

	public void setApplyName(String applyName) {
		this.applyName = applyName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getVersionsinfo() {
		return versionsinfo;
	}

	public void setVersionsinfo(String versionsinfo) {
		this.versionsinfo = versionsinfo;
	}

	public String getVersionsName() {
		return versionsName;
	}

	public void setVersionsName(String versionsName) {
		this.versionsName = versionsName;
	}

	public String getVersionsNum() {
		return versionsNum;
	}

	public void setVersionsNum(String versionsNum) {
		this.versionsNum = versionsNum;
	}

	public String getVersionsUpdate() {
		return versionsUpdate;
	}

	public void setVersionsUpdate(String versionsUpdate) {
		this.versionsUpdate = versionsUpdate;
	}

	public String getVersionsUrl() {
		return versionsUrl;
	}

	public void setVersionsUrl(String versionsUrl) {
		this.versionsUrl = versionsUrl;
	}

}
