/*
 * Carries seven string values, each under its own field with a getter and setter that store and
 * return it unchanged; GuangGaoResult holds a list of these.
 */
package com.cn.caldevio.model;

public class GuangGaoBean {

	/**
	 * No field has a default, so each stays null until its setter runs.
	 */
	private String phone19201;
	private String phone12807;
	private String phone12808;
	private String phone9605;
	private String phone8004;
	private String phone11366;
	private String phone9606;
	public String getPhone19201() {
		return phone19201;
	}
	public void setPhone19201(String phone19201) {
		this.phone19201 = phone19201;
	}
	public String getPhone12807() {
		return phone12807;
	}
	public void setPhone12807(String phone12807) {
		this.phone12807 = phone12807;
	}
	public String getPhone12808() {
		return phone12808;
	}
	public void setPhone12808(String phone12808) {
		this.phone12808 = phone12808;
	}
	public String getPhone9605() {
		return phone9605;
	}
	public void setPhone9605(String phone9605) {
		this.phone9605 = phone9605;
	}
	public String getPhone8004() {
		return phone8004;
	}
	public void setPhone8004(String phone8004) {
		this.phone8004 = phone8004;
	}
	public String getPhone11366() {
		return phone11366;
	}
	public void setPhone11366(String phone11366) {
		this.phone11366 = phone11366;
	}
	public String getPhone9606() {
		return phone9606;
	}
	public void setPhone9606(String phone9606) {
		this.phone9606 = phone9606;
	}
	
	/**
	 * Lists the seven fields in declaration order, printing null for any that was never set.
	 */
	@Override
	public String toString() {
		return "GuangGaoBean [phone19201=" + phone19201 + ", phone12807="
				+ phone12807 + ", phone12808=" + phone12808 + ", phone9605="
				+ phone9605 + ", phone8004=" + phone8004 + ", phone11366="
				+ phone11366 + ", phone9606=" + phone9606 + "]";
	}

	
	
}
