/*
 * Carries a recommendation list in the upper-case field DATAS, each entry holding a title, brief
 * text, image address and target address as strings, with getters only.
 */
package com.cn.caldevio.floorpager.vod.entity;

import java.util.List;

/**
 * 单视频推荐列表（随机推荐接口）
 */
public class RecommendVideoBean {
    /**
     * Stays null until setDATAS is called or the field is filled, so readers must check it.
     */
    private List<DATASBean> DATAS;

    public List<DATASBean> getDATAS() {
        return DATAS;
    }

    public void setDATAS(List<DATASBean> DATAS) {
        this.DATAS = DATAS;
    }

    public static class DATASBean {
        private String TITLE;
        private String BRIEF;
        private String IMGURL;
        private String URL;

        public String getTITLE() {
            return TITLE;
        }

        public String getBRIEF() {
            return BRIEF;
        }

        public String getIMGURL() {
            return IMGURL;
        }

        public String getURL() {
            return URL;
        }
    }
}
