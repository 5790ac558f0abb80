/*
 * Holds one list response: data is a list of DataBean entries, each with a title, a play id, a
 * thumbnail path and a play link as strings, all read through getters only; AiXiYouReCommend
 * reuses this shape unchanged.
 */
package com.cn.caldevio.floorpager.vod.entity;

import java.util.List;

/**
 * 爱西柚专辑分集列表 / 推荐视频列表
 */
public class AiXiYouData {
    /**
     * Null until setData is called or the field is filled, so callers must check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String playid;
        private String thumbpath;
        private String playlink;

        public String getTitle() {
            return title;
        }

        public String getPlayid() {
            return playid;
        }

        public String getThumbpath() {
            return thumbpath;
        }

        public String getPlaylink() {
            return playlink;
        }
    }
}
