package com.cn.caldevio.ad;

/**
 * One pre-roll video ad: its title, play address and length in seconds.
 */
public class AdBean {
    private String title;
    private String playUrl;
    /**
     * Kept as the text the server sends; the count is in seconds.
     */
    private String duration;

    public String getTitle() {
        return title;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getDuration() {
        return duration;
    }
}
