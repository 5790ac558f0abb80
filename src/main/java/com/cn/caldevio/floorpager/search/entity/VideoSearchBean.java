/*
 * Holds one page of video search results wrapped in list. total is the match count as text, and
 * items holds the hits, each with ids, a title, an image link and a page link as sent.
 */
package com.cn.caldevio.floorpager.search.entity;

import java.util.List;

/**
 * One page of the video search (single videos or playlists) with the total match count.
 */
public class VideoSearchBean {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        /**
         * The count is text, not a number, so it must be parsed before being compared with an item
         * count.
         */
        private String total;
        private List<ItemsBean> items;

        public String getTotal() {
            return total;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private String DETAILSID;
            private String SOURCEDB_ID;
            private String DRETITLE;
            private String IMAGELINK;
            private String PAGELINK;
            /**
             * Set by the presenters: true = playlist (video set), false = single video.
             */
            private transient boolean type;

            public String getDETAILSID() {
                return DETAILSID;
            }

            public String getSOURCEDB_ID() {
                return SOURCEDB_ID;
            }

            public String getDRETITLE() {
                return DRETITLE;
            }

            public String getIMAGELINK() {
                return IMAGELINK;
            }

            public String getPAGELINK() {
                return PAGELINK;
            }

            public boolean getType() {
                return type;
            }

            /**
             * The flag is transient, so an item read from the answer holds false, a single video,
             * until this setter marks it.
             */
            public void setType(boolean type) {
                this.type = type;
            }
        }
    }
}
