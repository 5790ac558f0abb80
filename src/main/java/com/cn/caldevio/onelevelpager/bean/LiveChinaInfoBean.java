/*
 * Carries the details of one live item as Strings with paired accessors: addresses, title, image,
 * channel fields, play count, description and program. It implements Serializable, so Java
 * serialization can write whole instances.
 */
package com.cn.caldevio.onelevelpager.bean;

import java.io.Serializable;

public class LiveChinaInfoBean implements Serializable{

    private String url;
    private String title;
    private String image;
    /**
     * ChannelImgUrl, ChannelID and Channel keep capitalised names, so their setters use this to
     * tell field from same-named parameter.
     */
    private String ChannelImgUrl;
    private String shareUrl;
    private String ChannelID;
    private String Channel;
    private String playCount;
    private String descript;

    public String getProgram() {
        return Program;
    }

    /**
     * Assigns without this because the parameter is lower case and the field upper case.
     */
    public void setProgram(String program) {
        Program = program;
    }

    /**
     * Declared below its accessors, which does not change how it is reached.
     */
    private String Program;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getChannelImgUrl() {
        return ChannelImgUrl;
    }

    public void setChannelImgUrl(String ChannelImgUrl) {
        this.ChannelImgUrl = ChannelImgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getChannelID() {
        return ChannelID;
    }

    public void setChannelID(String ChannelID) {
        this.ChannelID = ChannelID;
    }

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String Channel) {
        this.Channel = Channel;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }
}
