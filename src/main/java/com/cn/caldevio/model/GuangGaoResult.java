/*
 * Wraps a list of GuangGaoBean under the name data; the list starts empty, so getData returns
 * non-null until setData passes null.
 */
package com.cn.caldevio.model;

import java.util.ArrayList;
import java.util.List;

public class GuangGaoResult {

	private List<GuangGaoBean> data = new ArrayList<GuangGaoBean>();

	public List<GuangGaoBean> getData() {
		return data;
	}

	public void setData(List<GuangGaoBean> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "GuangGaoResult [data=" + data + "]";
	}
	
	
}
