/*
 * Pairs a status string with an UpdateBean payload; neither is checked, and toString prints both,
 * the payload through its own toString.
 */
package com.cn.caldevio.model;

public class ResultUpdateBean {
	private String status;
	private UpdateBean data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public UpdateBean getData() {
		return data;
	}

	public void setData(UpdateBean data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ResultUpdateBean [status=" + status + ", data=" + data + "]";
	}

}
