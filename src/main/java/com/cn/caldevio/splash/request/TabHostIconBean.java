package com.cn.caldevio.splash.request;

/**
 * One remote tab icon: image (selected), image1 (not selected) and the valid flag ("1" = use).
 */
public class TabHostIconBean {
    private String title;
    private String image;
    private String image1;
    /**
     * valid is compared as text, so only the string "1" means use.
     */
    private String valid;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getImage1() {
        return image1;
    }

    public String getValid() {
        return valid;
    }
}
