/*
 * Paged listing: page counters as long, plus a data list of XiYouPlayModel entries that is null
 * until assigned.
 */
package com.cn.caldevio.model;

import java.util.List;

public class UploadViewAll {

	public long currentpage;
	public String status;
	public long total;
	public long pagesize;
	public long totalpages;
	public String lastupdate;
	public List<XiYouPlayModel> data;

}
