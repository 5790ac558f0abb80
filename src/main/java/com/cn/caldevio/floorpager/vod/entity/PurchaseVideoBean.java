/*
 * Wraps one result whose only content is a status string inside a nested DataBean; both levels
 * start null and can be filled through their setters.
 */
package com.cn.caldevio.floorpager.vod.entity;

/**
 * 单视频购买/查询结果
 */
public class PurchaseVideoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
