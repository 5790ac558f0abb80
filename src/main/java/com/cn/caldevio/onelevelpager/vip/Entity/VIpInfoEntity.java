/*
 * Mutable data holder with getters and setters for the VIP response. It carries a list of sections
 * and a flat list of videos, and each video names its section through modelId. A section also has
 * two list fields, one for its own videos and one for privilege entries. The shown code does
 * nothing to fill them other than the setters, and they stay null until set. Every field is a
 * reference, so any member never set reads as null.
 */
package com.cn.caldevio.onelevelpager.vip.Entity;

import com.cn.caldevio.floorpager.mevip.entity.VipEntity;

import java.util.List;

/**
 * VIP channel page and purchased-videos list: sections (typeUrl) and their videos (infoUrl), joined
 * by modelId.
 */
public class VIpInfoEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The page's sections in display order; each one becomes a row whose delegate is chosen by
         * modelType.
         */
        private List<TypeUrlBean> typeUrl;
        /**
         * Videos for every section in one list; the section a video belongs to is given only by
         * its modelId.
         */
        private List<InfoUrlBean> infoUrl;

        public List<TypeUrlBean> getTypeUrl() {
            return typeUrl;
        }

        public void setTypeUrl(List<TypeUrlBean> typeUrl) {
            this.typeUrl = typeUrl;
        }

        public List<InfoUrlBean> getInfoUrl() {
            return infoUrl;
        }

        public void setInfoUrl(List<InfoUrlBean> infoUrl) {
            this.infoUrl = infoUrl;
        }

        public static class TypeUrlBean {
            /**
             * The key that InfoUrlBean.modelId points back to.
             */
            private String modelId;
            /**
             * Picks the row delegate. "00" is the privilege grid handled by
             * VipPrivilegeItemDelagate; "1", "2", "4" and "5" are the horizontal, grid and
             * vertical video layouts named by the VIP adapters.
             */
            private String modelType;
            private String modelTitle;
            /**
             * This section's own video list, filled through setInfoUrlBeans; it reads as null
             * until then.
             */
            private List<InfoUrlBean> infoUrlBeans;
            /**
             * Privilege entries that VipPrivilegeItemDelagate hands to VipPrivilegeAdapter for
             * "00" rows.
             */
            private List<VipEntity.DataBean.VipMiseListBean> miseListBeans;

            public String getModelId() {
                return modelId;
            }

            public void setModelId(String modelId) {
                this.modelId = modelId;
            }

            public String getModelType() {
                return modelType;
            }

            public void setModelType(String modelType) {
                this.modelType = modelType;
            }

            public String getModelTitle() {
                return modelTitle;
            }

            public void setModelTitle(String modelTitle) {
                this.modelTitle = modelTitle;
            }

            public List<InfoUrlBean> getInfoUrlBeans() {
                return infoUrlBeans;
            }

            public void setInfoUrlBeans(List<InfoUrlBean> infoUrlBeans) {
                this.infoUrlBeans = infoUrlBeans;
            }

            public List<VipEntity.DataBean.VipMiseListBean> getMiseListBeans() {
                return miseListBeans;
            }

            public void setMiseListBeans(List<VipEntity.DataBean.VipMiseListBean> miseListBeans) {
                this.miseListBeans = miseListBeans;
            }
        }

        public static class InfoUrlBean {
            /**
             * Names the TypeUrlBean section that lists this video.
             */
            private String modelId;
            /**
             * Always stored as text; the int overload of the setter turns a number into its
             * string.
             */
            private String categoryId;
            private String videoId;
            private String videoPlayId;
            private String title;
            private String videoImage;
            private String tagName;
            /**
             * isEpisode, isVip and isCharge are flags kept as the raw strings received; no class
             * here parses them.
             */
            private String isEpisode;
            private String isVip;
            private String isCharge;
            /**
             * The price is kept as text with no number conversion, so it is shown exactly as
             * received.
             */
            private String price;
            private String shareUrl;

            public String getModelId() {
                return modelId;
            }

            public void setModelId(String modelId) {
                this.modelId = modelId;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            /**
             * Overload for numeric ids: 12 is stored as "12", so getCategoryId returns the same
             * type whichever setter was used.
             */
            public void setCategoryId(int categoryId) {
                this.categoryId = String.valueOf(categoryId);
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getVideoPlayId() {
                return videoPlayId;
            }

            public void setVideoPlayId(String videoPlayId) {
                this.videoPlayId = videoPlayId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getVideoImage() {
                return videoImage;
            }

            public void setVideoImage(String videoImage) {
                this.videoImage = videoImage;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public String getIsEpisode() {
                return isEpisode;
            }

            public void setIsEpisode(String isEpisode) {
                this.isEpisode = isEpisode;
            }

            public String getIsVip() {
                return isVip;
            }

            public void setIsVip(String isVip) {
                this.isVip = isVip;
            }

            public String getIsCharge() {
                return isCharge;
            }

            public void setIsCharge(String isCharge) {
                this.isCharge = isCharge;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }
        }
    }
}
