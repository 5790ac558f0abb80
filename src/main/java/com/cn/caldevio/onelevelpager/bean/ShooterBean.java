package com.cn.caldevio.onelevelpager.bean;

import java.util.List;

/**
 * Find > shooter feed (users' own videos): {data:[item...]}. Each item is a Home item, so a tap
 * opens it through HomeItemOnClickListener like any Home item.
 */
public class ShooterBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * This class adds nothing, so anything that takes an ItemListBean also accepts a shooter item.
     */
    public static class DataBean extends ItemListBean {
    }
}
