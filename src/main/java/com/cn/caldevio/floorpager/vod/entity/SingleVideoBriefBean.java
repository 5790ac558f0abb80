/*
 * Describes one video's brief: the outer object holds a single DataBean with title, description,
 * last-update time as text, uploader name, category name and an integer play count, all exposed by
 * getters only.
 */
package com.cn.caldevio.floorpager.vod.entity;

/**
 * 爱西柚单视频简介
 */
public class SingleVideoBriefBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String description;
        private String lastupdatedtime;
        private String username;
        private String categoryname;
        /**
         * As a primitive int, playcount reads 0 when never filled, while the String fields read
         * null.
         */
        private int playcount;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getLastupdatedtime() {
            return lastupdatedtime;
        }

        public String getUsername() {
            return username;
        }

        public String getCategoryname() {
            return categoryname;
        }

        public int getPlaycount() {
            return playcount;
        }
    }
}
