/*
 * Carries one search result's title, page link, image link, detail id and time as strings, each
 * reached through a getter and setter named after its upper-case field.
 */
package com.cn.caldevio.model;

import java.io.Serializable;

/**
 *	搜索请求item
 *
 */
public class SearchItem implements Serializable {
	/**
	 * Fixed serialization version; keep it unchanged if previously serialized instances must still
	 * be readable.
	 */
	private static final long serialVersionUID = -5771723682612842617L;
	private String DRETITLE;  //标题	
	private String PAGELINK;  //网页链接	
	private String IMAGELINK;  //图像链接	
	private String DETAILSID;  //详情页id	
	private String PUBTIME;  	//新闻时间

	public String getDRETITLE() {
		return DRETITLE;
	}

	public void setDRETITLE(String dRETITLE) {
		DRETITLE = dRETITLE;
	}

	public String getPAGELINK() {
		return PAGELINK;
	}

	public void setPAGELINK(String pAGELINK) {
		PAGELINK = pAGELINK;
	}

	public String getIMAGELINK() {
		return IMAGELINK;
	}

	public void setIMAGELINK(String iMAGELINK) {
		IMAGELINK = iMAGELINK;
	}

	public String getDETAILSID() {
		return DETAILSID;
	}

	public void setDETAILSID(String dETAILSID) {
		DETAILSID = dETAILSID;
	}

	public String getPUBTIME() {
		return PUBTIME;
	}

	public void setPUBTIME(String pUBTIME) {
		PUBTIME = pUBTIME;
	}
}
