/*
 * Holds play info from the on-demand VDN service: title, HLS address, a public value as a string
 * and CDN info, plus a videoId; every field has a plain getter and setter.
 */
package com.cn.caldevio.floorpager.vod.playcontrol.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 点播VDN接口返回的播放信息
 */
public class VodPlayerBean {

    private String title;
    private String hls_url;
    /**
     * "public" is a Java keyword, so Gson's SerializedName maps the JSON key "public" onto
     * publicX.
     */
    @SerializedName("public")
    private String publicX;
    /**
     * Nested object that stays null when the response has no hls_cdn_info, so check it before
     * reading cdn_code.
     */
    private HlsCdnInfoBean hls_cdn_info;
    /** 请求时的视频id（接口不返回，由请求方写入） */
    private String videoId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHls_url() {
        return hls_url;
    }

    public void setHls_url(String hls_url) {
        this.hls_url = hls_url;
    }

    public String getPublicX() {
        return publicX;
    }

    public void setPublicX(String publicX) {
        this.publicX = publicX;
    }

    public HlsCdnInfoBean getHls_cdn_info() {
        return hls_cdn_info;
    }

    public void setHls_cdn_info(HlsCdnInfoBean hls_cdn_info) {
        this.hls_cdn_info = hls_cdn_info;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public static class HlsCdnInfoBean {
        private String cdn_code;

        public String getCdn_code() {
            return cdn_code;
        }

        public void setCdn_code(String cdn_code) {
            this.cdn_code = cdn_code;
        }
    }
}
