/*
 * Read-only holder for the category list. There are getters but no setters, so getData and
 * getCategoryList return null when the field was never filled. An id that was never set reads as
 * 0.
 */
package com.cn.caldevio.onelevelpager.vip.Entity;

import java.util.List;

/**
 * VIP page categories (one tab each): {data:{categoryList:[{id, name, tagUrl}]}}; tagUrl answers the
 * tab's sections (VIpInfoEntity).
 */
public class VipTagListData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CategoryListBean> categoryList;

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public static class CategoryListBean {
            private int id;
            private String name;
            /**
             * Each category's tagUrl is the address for loading that tab's VIpInfoEntity sections.
             */
            private String tagUrl;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTagUrl() {
                return tagUrl;
            }
        }
    }
}
