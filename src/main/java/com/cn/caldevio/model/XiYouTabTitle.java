/*
 * Tab list response: a status string and a list of id/name items, nested statically so items can
 * be created on their own.
 */
package com.cn.caldevio.model;

import java.io.Serializable;
import java.util.List;

public class XiYouTabTitle implements Serializable {
	public List<XiYouTabTitleItem> data;
	public String status;

	public static class XiYouTabTitleItem implements Serializable {
		public String id;
		public String name;
	}
}
