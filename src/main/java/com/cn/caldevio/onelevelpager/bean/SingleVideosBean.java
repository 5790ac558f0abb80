package com.cn.caldevio.onelevelpager.bean;

import java.util.List;

/**
 * One page of single videos with the total count.
 */
public class SingleVideosBean {
    /**
     * The total may exceed the size of list, which holds only one page.
     */
    private int total;
    private List<SingleVideoBean> list;

    public int getTotal() {
        return total;
    }

    public List<SingleVideoBean> getList() {
        return list;
    }
}
