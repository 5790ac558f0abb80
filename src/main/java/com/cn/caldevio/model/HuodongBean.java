package com.cn.caldevio.model;

/**
 * Holds an event id and title; toString returns the title alone, so it is null when unset.
 */
public class HuodongBean {
	public String eid;
	public String title;
	@Override
	public String toString() {
		return title;
	}
}
