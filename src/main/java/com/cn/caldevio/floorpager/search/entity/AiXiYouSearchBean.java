/*
 * Holds one page of the partner video search. data lists the videos on this page, and total counts
 * the matches across all pages, which lets a caller tell whether more pages remain.
 */
package com.cn.caldevio.floorpager.search.entity;

import java.util.List;

/**
 * One page of the partner video search with the total match count.
 */
public class AiXiYouSearchBean {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String playid;
        private String title;
        private String thumbpath;
        private String playlink;
        /**
         * The play count is text, not a number, and is shown as sent.
         */
        private String playcount;

        public String getPlayid() {
            return playid;
        }

        public String getTitle() {
            return title;
        }

        public String getThumbpath() {
            return thumbpath;
        }

        public String getPlaylink() {
            return playlink;
        }

        public String getPlaycount() {
            return playcount;
        }
    }
}
