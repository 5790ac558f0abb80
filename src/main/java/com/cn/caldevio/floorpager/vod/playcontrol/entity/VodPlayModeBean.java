/*
 * One bit-rate option: label, play address for that rate and a checked flag, all plain mutable
 * fields.
 */
package com.cn.caldevio.floorpager.vod.playcontrol.entity;

/**
 * 码率选项：名称、该码率的播放地址、是否选中
 */
public class VodPlayModeBean {
    private String title;
    private String playUrl;
    private boolean checked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * checked defaults to false; nothing here keeps only one option checked, that is left to the
     * caller.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
