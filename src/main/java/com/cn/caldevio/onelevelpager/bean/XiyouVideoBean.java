/*
 * Read-only holder for one video record. It has five string fields and getters but no setters, so
 * each getter returns null until something outside this class fills the field.
 */
package com.cn.caldevio.onelevelpager.bean;

/**
 * One partner ("Xiyou") video.
 */
public class XiyouVideoBean {
    private String playid;
    private String title;
    private String thumbpath;
    private String upcount;
    private String playlink;

    public String getPlayid() {
        return playid;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbpath() {
        return thumbpath;
    }

    public String getUpcount() {
        return upcount;
    }

    public String getPlaylink() {
        return playlink;
    }
}
