/*
 * Serializable holder of one live category's title, list address and show flag, with a getter and
 * setter for each.
 */
package com.cn.caldevio.onelevelpager.bean;

import java.io.Serializable;

/**
 * 直播分类（电视直播、直播中国的标签页）：标题、该分类频道列表的地址、是否显示（"0" 不显示）
 */
public class LiveChinaBean implements Serializable {
    /**
     * A fixed serial version keeps serialized copies readable while fields change compatibly.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String url;
    private String isshowi;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsshowi() {
        return isshowi;
    }

    public void setIsshowi(String isshowi) {
        this.isshowi = isshowi;
    }
}
