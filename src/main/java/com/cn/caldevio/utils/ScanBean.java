package com.cn.caldevio.utils;

/**
 * An item read from a scanned QR code's JSON text: type "1" single video, "2" live channel,
 * "3" video set, "4"/"5" web address (held in id).
 */
public class ScanBean {
    /**
     * Every field is a string, including type and both flags, so compare them as text such as "1",
     * not as numbers.
     */
    private String id;
    private String title;
    private String type;
    private String imageUrl;
    private String shareUrl;
    private String isAiXiYou;
    private String isMobileWebcast;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getIsAiXiYou() {
        return isAiXiYou;
    }

    public String getIsMobileWebcast() {
        return isMobileWebcast;
    }
}
