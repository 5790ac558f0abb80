/*
 * Wraps a response whose data holds two category lists, activitySort and videoSort, each made of
 * FenleiBean entries. Access goes through plain getters and setters.
 */
package com.cn.caldevio.floorpager.upload;

import java.io.Serializable;
import java.util.List;

public class FenleiBeans implements Serializable{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each list stays null until its setter runs.
     */
    public static class DataBean {
        private List<FenleiBean> activitySort;
        private List<FenleiBean> videoSort;

        public List<FenleiBean> getActivitySort() {
            return activitySort;
        }

        public void setActivitySort(List<FenleiBean> activitySort) {
            this.activitySort = activitySort;
        }

        public List<FenleiBean> getVideoSort() {
            return videoSort;
        }

        public void setVideoSort(List<FenleiBean> videoSort) {
            this.videoSort = videoSort;
        }
    }
}
