/*
 * Holds one list entry's display and playback data as plain text fields, with a getter and setter
 * for each. Every field is a String, including order, counts and duration, so any numeric use must
 * parse the text. It implements Serializable so instances can be written with Java serialization.
 */
package com.cn.caldevio.onelevelpager.bean;

import java.io.Serializable;

public class ItemListBean implements Serializable {

    private String modelType;
    private String modelName;
    private String title;
    private String videoPicAdd;
    private String videoid;
    private String videoAdd;
    private String channelType;
    /**
     * Kept as text, so comparing two orders as strings sorts by characters, not by value: "10"
     * sorts before "9".
     */
    private String order;
    private String isOnly;
    private String pagetype;
    /**
     * The capitalised field name is reached through getMobileWebcast and setMobileWebcast like the
     * others.
     */
    private String MobileWebcast;


    public String getEpisodeid() {
        return episodeid;
    }

    public void setEpisodeid(String episodeid) {
        this.episodeid = episodeid;
    }

    /**
     * Declared after its accessors; field position has no effect on access in Java.
     */
    private String episodeid;

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getIsOnly() {
        return isOnly;
    }

    public void setIsOnly(String isOnly) {
        this.isOnly = isOnly;
    }

    public String getIsAiXiYou() {
        return isAiXiYou;
    }

    public void setIsAiXiYou(String isAiXiYou) {
        this.isAiXiYou = isAiXiYou;
    }

    /**
     * Like episodeid, declared below its accessors; it is still a plain text value with no
     * checking.
     */
    private String isAiXiYou;

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoPicAdd() {
        return videoPicAdd;
    }

    public void setVideoPicAdd(String videoPicAdd) {
        this.videoPicAdd = videoPicAdd;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getVideoAdd() {
        return videoAdd;
    }

    public void setVideoAdd(String videoAdd) {
        this.videoAdd = videoAdd;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(String updateCount) {
        this.updateCount = updateCount;
    }

    /**
     * Stored exactly as given, with no format check; callers decide how to read duration and
     * counts.
     */
    private String duration;
    private String playCount;
    private String updateCount;

    public String getPagetype() {
        return pagetype;
    }

    public void setPagetype(String pagetype) {
        this.pagetype = pagetype;
    }

    public String getMobileWebcast() {
        return MobileWebcast;
    }

    /**
     * No this prefix is needed because the parameter name differs from the field only in letter
     * case.
     */
    public void setMobileWebcast(String mobileWebcast) {
        MobileWebcast = mobileWebcast;
    }
}
