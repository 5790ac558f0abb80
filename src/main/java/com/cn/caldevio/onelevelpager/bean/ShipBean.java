/*
 * Nested read-only model: data holds a list of sections, each with a title, a type code, a
 * showControl flag and its items. Each item has a title, small and large image addresses, an order
 * and an isShow flag. There are only getters, and any list stays null until it is filled.
 */
package com.cn.caldevio.onelevelpager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A sectioned index page: sections (type, title, shown or not) with their items.
 */
public class ShipBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            private String type;
            private String showControl;
            private List<ItemsBean> items;

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getShowControl() {
                return showControl;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            /**
             * Only the item class is Serializable; ListBean and DataBean are not.
             */
            public static class ItemsBean implements Serializable {
                private String title;
                private String imgUrl;
                private String bigImgUrl;
                private String order;
                private String isShow;

                public String getTitle() {
                    return title;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getBigImgUrl() {
                    return bigImgUrl;
                }

                /**
                 * Order is text, so sorting by it as a string puts "10" before "9".
                 */
                public String getOrder() {
                    return order;
                }

                public String getIsShow() {
                    return isShow;
                }
            }
        }
    }
}
