/*
 * Pairs an int total, default 0, with a list of TagPointTempModel entries that starts empty;
 * setTotal and setList are independent, so total need not equal the list's size.
 */
package com.cn.caldevio.model;

import java.util.ArrayList;
import java.util.List;

public class TagPointTempResult{
    private int total;
    private List<TagPointTempModel> list = new ArrayList<TagPointTempModel>();
    
    public int getTotal() {
        return total;
    }
    public void setTotal(int total) {
        this.total = total;
    }
    public List<TagPointTempModel> getList() {
        return list;
    }
    public void setList(List<TagPointTempModel> list) {
        this.list = list;
    }
    @Override
    public String toString() {
        return "TagPointTempResult [total=" + total + ", list=" + list + "]";
    }
    
}
