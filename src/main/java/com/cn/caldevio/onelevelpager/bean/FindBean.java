package com.cn.caldevio.onelevelpager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The Find page: carousel, shortcut modules, section headers (itemList) and the flat list of
 * items (modelList) that DataRepository groups into the sections by modelType.
 */
public class FindBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemListBean> bigImage;
        private List<ModerListBean> moderList;
        /**
         * These are section headers. Each header gets its items later through setModelList, taken
         * from the flat modelList by matching modelType.
         */
        private List<ItemListData> itemList;
        private List<ItemListBean> modelList;

        public List<ItemListBean> getBigImage() {
            return bigImage;
        }

        public List<ModerListBean> getModerList() {
            return moderList;
        }

        public List<ItemListData> getItemList() {
            return itemList;
        }

        public List<ItemListBean> getModelList() {
            return modelList;
        }

        /**
         * A shortcut: an http address opens the web page, anything else the partner video page.
         */
        public static class ModerListBean implements Serializable {
            private String title;
            private String image;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * A section: its type ("1" list, "2" grid), name and the items grouped into it.
         */
        public static class ItemListData {
            /**
             * This is compared as a string: "1" is a list, "2" is a grid.
             */
            private String modelType;
            private String modelName;
            private List<ItemListBean> modelList;

            public String getModelType() {
                return modelType;
            }

            public String getModelName() {
                return modelName;
            }

            public List<ItemListBean> getModelList() {
                return modelList;
            }

            /**
             * This is the only setter on a section, so the items can be filled in after the
             * response is parsed.
             */
            public void setModelList(List<ItemListBean> modelList) {
                this.modelList = modelList;
            }
        }
    }
}
