/*
 * Holds a list of TagPointModel entries that starts empty, so getList returns a non-null list
 * unless setList is given null.
 */
package com.cn.caldevio.model;

import java.util.ArrayList;
import java.util.List;

public class TagPointResult{
    private List<TagPointModel> list = new ArrayList<TagPointModel>();
    
    public List<TagPointModel> getList() {
        return list;
    }

    public void setList(List<TagPointModel> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "TagPointResult [total=" + ", list="
                + list + "]";
    }
    
}
