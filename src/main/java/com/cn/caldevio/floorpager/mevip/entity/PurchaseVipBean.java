package com.cn.caldevio.floorpager.mevip.entity;

/**
 * Answer of a VIP purchase: status "success" and the new end of the membership (seconds).
 */
public class PurchaseVipBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Compared as text, so the value must read exactly "success".
         */
        private String status;
        /**
         * In seconds, so multiply by 1000 for Java millisecond times: 1700000000 becomes
         * 1700000000000.
         */
        private long vipEndTime;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getVipEndTime() {
            return vipEndTime;
        }

        public void setVipEndTime(long vipEndTime) {
            this.vipEndTime = vipEndTime;
        }
    }
}
