package com.cn.caldevio.onelevelpager.bean;

import java.util.List;

/**
 * The home top page: carousel images and all items of the home sections (each item names its
 * channelType).
 */
public class HomeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemListBean> bigImage;
        /**
         * This list is not grouped. Each item's channelType says which home section it belongs to.
         */
        private List<ItemListBean> itemList;

        public List<ItemListBean> getBigImage() {
            return bigImage;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }
    }
}
