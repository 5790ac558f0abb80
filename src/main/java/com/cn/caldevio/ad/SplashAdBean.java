package com.cn.caldevio.ad;

import java.util.List;

/**
 * The picture-ad list: type1 "0" marks a content ad (shown in pages), any other value a splash ad.
 */
public class SplashAdBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One picture ad. AdModule treats two with equal adImage and linkUrl as one ad.
     */
    public static class DataBean {
        private String title;
        private String adImage;
        private String linkUrl;
        /**
         * Compared as text: the string "0" marks a content ad.
         */
        private String type1;

        public String getTitle() {
            return title;
        }

        public String getAdImage() {
            return adImage;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getType1() {
            return type1;
        }
    }
}
