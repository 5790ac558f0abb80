/*
 * One page of search results: a total and a flag kept as strings, and the list of SearchItemsBean
 * entries, which stays null until setItems runs.
 */
package com.cn.caldevio.model;

import java.util.List;

public class SearchListBean {

    private String total;    //总量
	private String flag;   //标志
	private List<SearchItemsBean> items;
    public void setTotal(String total){
        this.total = total;
    }
    public String getTotal(){
        return total;
    }

    public void setFlag(String flag){
        this.flag = flag;
    }
    public String getFlag(){
        return flag;
    }

    public void setItems(List<SearchItemsBean> items){
        this.items = items;
    }
    public List<SearchItemsBean> getItems(){
        return items;
    }

}
