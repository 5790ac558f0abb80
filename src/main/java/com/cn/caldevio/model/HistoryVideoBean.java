/*
 * Holds a history lookup result: a numeric code, preset to -404 until assigned, and its list of
 * entries.
 */
package com.cn.caldevio.model;

import java.util.List;

public class HistoryVideoBean {
	public long code = -404;
	public List<HistoryVideoListBean> list;
}
