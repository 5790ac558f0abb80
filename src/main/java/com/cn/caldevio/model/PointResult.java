package com.cn.caldevio.model;

/**
 * Wraps one PointCollection as data, which is null until setData runs.
 */
public class PointResult {
private PointCollection data;

public PointCollection getData() {
	return data;
}

public void setData(PointCollection data) {
	this.data = data;
}

@Override
public String toString() {
	return "PointResult [data=" + data + "]";
}


}
