/*
 * Serializable holder of what is needed to play one video: its URL, title, live flag, whether
 * portrait is supported and a resume position.
 */
package com.ixtato.play.bean;

import java.io.Serializable;

/**
 * 播放信息
 */
public class PlayInfo implements Serializable {

    private String playurl;
    private String title;
    private boolean isLive;
    private boolean isSupportPortrait;
    /**
     * Resume position as supplied by the caller; this class only stores it and never checks its
     * range.
     */
    private long mHistroyPosition;

    /**
     * The arguments come in a different order from the fields: portrait flag first, then live
     * flag, URL, title and resume position.
     */
    public PlayInfo(boolean isSupportPortrait, boolean isLive, String playurl, String title, long histroyPosition) {
        this.isSupportPortrait = isSupportPortrait;
        this.isLive = isLive;
        this.playurl = playurl;
        this.title = title;
        this.mHistroyPosition = histroyPosition;
    }

    public boolean getIsLive() {
        return isLive;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    public String getPlayUrl() {
        return playurl;
    }

    public void setPlayUrl(String playId) {
        this.playurl = playId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getIsSupportPortrait() {
        return isSupportPortrait;
    }

    /**
     * 是否支持横竖屏
     * @param isSupportPortrait
     */
    public void setIsSupportPortrait(boolean isSupportPortrait) {
        this.isSupportPortrait = isSupportPortrait;
    }

    /**
     * 设置断点续播位置
     *
     * @param histroyPosition
     */
    public void setHistroyPosition(long histroyPosition) {
        this.mHistroyPosition = histroyPosition;
    }

    /**
     * 获取断点续播位置
     * @return
     */
    public long getHistroyPosition() {
        return mHistroyPosition;
    }
}
