/*
 * Holds the VIP page's answer. data carries two independent lists: chargeList, the plans on offer
 * with their month count, prices and text, and vipMiseList, the privileges shown with an image and
 * text. Every level is a plain bean with one getter and one setter per field, and nothing is
 * computed or checked here.
 */
package com.cn.caldevio.floorpager.mevip.entity;

import java.util.List;

/**
 * VIP plans (chargeList: months, prices, text) and privileges (vipMiseList: icon, text).
 */
public class VipEntity {
    /**
     * Null until it is set or filled from the answer, so callers of getData must check it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stays null when the answer has no such list, so check it before iterating.
         */
        private List<ChargeListBean> chargeList;
        /**
         * Follows the same null rule as chargeList, and the two lists may differ in length.
         */
        private List<VipMiseListBean> vipMiseList;

        public List<ChargeListBean> getChargeList() {
            return chargeList;
        }

        public void setChargeList(List<ChargeListBean> chargeList) {
            this.chargeList = chargeList;
        }

        public List<VipMiseListBean> getVipMiseList() {
            return vipMiseList;
        }

        public void setVipMiseList(List<VipMiseListBean> vipMiseList) {
            this.vipMiseList = vipMiseList;
        }

        public static class ChargeListBean {
            /**
             * Length of the plan in months; it is 0 when absent, since an int field defaults to 0.
             */
            private int month;
            /**
             * Prices are kept as the text that was sent, so any arithmetic or comparison needs
             * parsing first.
             */
            private String currentPrice;
            private String originalPrice;
            private String content;

            public int getMonth() {
                return month;
            }

            public void setMonth(int month) {
                this.month = month;
            }

            public String getCurrentPrice() {
                return currentPrice;
            }

            public void setCurrentPrice(String currentPrice) {
                this.currentPrice = currentPrice;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        public static class VipMiseListBean {
            private String image;
            private String content;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
