package com.cn.caldevio.onelevelpager.bean;

import java.io.Serializable;

/**
 * One tab of the "more" page: its title, the page id its list is requested with, and the grid
 * type ("1" three columns, else two).
 */
public class TagUrlBean implements Serializable {
    private String title;
    private String url;
    /**
     * This is compared as a string: only "1" gives three columns, and null or anything else gives
     * two.
     */
    private String modelType;

    public TagUrlBean() {
    }

    public TagUrlBean(String title, String url, String modelType) {
        this.title = title;
        this.url = url;
        this.modelType = modelType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getModelType() {
        return modelType;
    }
}
