package com.cn.caldevio.onelevelpager.bean;

import java.util.List;

/**
 * One page of video sets (albums) with the total count.
 */
public class MultiVideosBean {
    /**
     * The total may exceed the size of list, which holds only one page.
     */
    private int total;
    private List<MultiVideoBean> list;

    public int getTotal() {
        return total;
    }

    public List<MultiVideoBean> getList() {
        return list;
    }
}
