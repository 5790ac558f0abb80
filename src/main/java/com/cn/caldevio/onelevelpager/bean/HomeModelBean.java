/*
 * Plain getter/setter holder for a home section. Its equals and hashCode look only at title and
 * channelType, so sections differing only in items, URLs or flags count as the same in lists and
 * hash sets.
 */
package com.cn.caldevio.onelevelpager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One section of the home page (a channel): title, display type and its items. Also used for the
 * carousel (pageType "00") and for ad rows (modelType "0").
 * Two sections are equal when they name the same channel, so stored channel orders match fresh
 * server lists.
 */
public class HomeModelBean implements Serializable {
    /**
     * A fixed serial version keeps serialized copies readable while the class changes compatibly.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String channelType;
    private String modelType;
    private String pageType;
    private String isShow;
    private String isAiXiYou;
    private String url;
    private String tagurl;
    private String stUrl;
    private String image;
    private List<ItemListBean> itemList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getIsShow() {
        return isShow;
    }

    public String getIsAiXiYou() {
        return isAiXiYou;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTagurl() {
        return tagurl;
    }

    public String getStUrl() {
        return stUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HomeModelBean)) {
            return false;
        }
        HomeModelBean other = (HomeModelBean) o;
        // itemList, modelType and the other fields are ignored here; for example, two beans with
        // equal title and channelType but different item lists are equal.
        return same(title, other.title) && same(channelType, other.channelType);
    }

    @Override
    public int hashCode() {
        // Title hash times 31 plus channelType hash, each null counting as 0. A bean with both
        // fields null hashes to 0, and equal beans always share a value since both methods use the
        // same two fields.
        return (title == null ? 0 : title.hashCode()) * 31 + (channelType == null ? 0 : channelType.hashCode());
    }

    private static boolean same(String a, String b) {
        // Two nulls match; a null and a non-null never do.
        return a == null ? b == null : a.equals(b);
    }
}
