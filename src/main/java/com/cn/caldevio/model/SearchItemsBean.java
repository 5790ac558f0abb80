/*
 * Holds one entry of a search result list, as stored in SearchListBean.items: source id,
 * transcript text, duration, title, links, detail id and time, all as strings. The setters and
 * getters use camel-case names while the fields keep upper-case names, and some accessor names do
 * not spell their field, so look up the field each one touches before renaming.
 */
package com.cn.caldevio.model;

public class SearchItemsBean {
    private String SOURCEDB_ID;
	private String DRECONTENT;  //文稿内容
    private String DURATION;    //节目时长
	private String DRETITLE;    //标题
    private String PAGELINK;	 //网页链接	
	private String IMAGELINK;   //图像链接
	private String DETAILSID;   //详情页id	
	private String PUBTIME;  	//新闻时间

    public void setSourcedbID(String sourcedbID){
        this.SOURCEDB_ID = sourcedbID;
    }
    public String getSourcedbID(){
        return SOURCEDB_ID;
    }
    public void setDrecontent(String drecontent){
        this.DRECONTENT = drecontent;
    }
    public String getDrecontent(){
        return DRECONTENT;
    }
    public void setDuration(String duration){
        this.DURATION = duration;
    }
    public String getDuration(){
        return DURATION;
    }
    public void setDretitle(String dretitle){
        this.DRETITLE = dretitle;
    }
    public String getDretitle(){
        return DRETITLE;
    }

    public void setPagelink(String pagelink){
        this.PAGELINK = pagelink;
    }
    public String getPagelink(){
        return PAGELINK;
    }
    /**
     * setIagelink and getiIagelink both work on IMAGELINK.
     */
    public void setIagelink(String iagelink){
        this.IMAGELINK = iagelink;
    }
    public String getiIagelink(){
        return IMAGELINK;
    }
    /**
     * setDtailsid and getdDtailsid both work on DETAILSID.
     */
    public void setDtailsid(String dtailsid){
        this.DETAILSID = dtailsid;
    }
    public String getdDtailsid(){
        return DETAILSID;
    }

    public void setPubtime(String pubtime){
        this.PUBTIME = pubtime;
    }
    public String getPubtime(){
        return PUBTIME;
    }
}
