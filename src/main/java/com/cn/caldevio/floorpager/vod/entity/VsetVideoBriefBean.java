/*
 * Album brief held as a list of DataBean rather than the single DataBean of SingleVideoBriefBean,
 * and each entry carries name instead of title; description, update time, user, category and play
 * count match.
 */
package com.cn.caldevio.floorpager.vod.entity;

import java.util.List;

/**
 * 爱西柚专辑简介
 */
public class VsetVideoBriefBean {
    /**
     * Being a List, this may be null or empty, so callers indexing into it must check it and its
     * size first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String description;
        private String lastupdatedtime;
        private String username;
        private String categoryname;
        private int playcount;

        public String getName() {
            return name;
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
