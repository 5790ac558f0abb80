/*
 * Holds five HLS URL strings, hls1 to hls5, as a simple bean that can be filled all at once or
 * field by field.
 */
package com.cn.caldevio.dlna.bean;

public class Live_Hls_url {
	private String hls4;
	private String hls3;
	private String hls5;

	private String hls2;
	private String hls1;

	public String getHls4() {
		return hls4;
	}

	public void setHls4(String hls4) {
		this.hls4 = hls4;
	}

	public String getHls3() {
		return hls3;
	}

	public void setHls3(String hls3) {
		this.hls3 = hls3;
	}

	public String getHls5() {
		return hls5;
	}

	public void setHls5(String hls5) {
		this.hls5 = hls5;
	}

	public String getHls2() {
		return hls2;
	}

	public void setHls2(String hls2) {
		this.hls2 = hls2;
	}

	public String getHls1() {
		return hls1;
	}

	public void setHls1(String hls1) {
		this.hls1 = hls1;
	}

	/**
	 * Parameters come in the order hls4, hls3, hls5, hls2, hls1, the field declaration order
	 * rather than numeric order, so callers must pass values in that sequence.
	 */
	public Live_Hls_url(String hls4, String hls3, String hls5, String hls2, String hls1) {
		super();
		this.hls4 = hls4;
		this.hls3 = hls3;
		this.hls5 = hls5;
		this.hls2 = hls2;
		this.hls1 = hls1;
	}

	/**
	 * Leaves all five values null so the setters can fill them later.
	 */
	public Live_Hls_url() {

	}
}
