/*
 * Lazily created process-wide holder for a single language string; getInstance is synchronized so
 * concurrent first calls get the same instance, but lgage reads and writes are not.
 */
package com.cn.caldevio.model;

public class MyLanguage {
	private static MyLanguage language = null;

	private MyLanguage() {
	}

	public static synchronized MyLanguage getInstance() {
		if (language == null) {
			language = new MyLanguage();
		}
		return language;
	}

	private String lgage;

	public String getLgage() {
		return lgage;
	}

	public void setLgage(String lgage) {
		this.lgage = lgage;
	}

}
