/*
 * Read-only holder of a video's id, title, picture address, play address and length, all strings;
 * HomeMoreItemAdapter reads the title and picurl.
 */
package com.cn.caldevio.onelevelpager.bean;

/**
 * One single video of a "more" page list.
 */
public class SingleVideoBean {
    private String guid;
    private String title;
    private String picurl;
    private String url;
    private String length;

    public String getGuid() {
        return guid;
    }

    public String getTitle() {
        return title;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getUrl() {
        return url;
    }

    public String getLength() {
        return length;
    }
}
