/*
 * Wraps a single SearchListBean, which is null until setList runs.
 */
package com.cn.caldevio.model;

public class SearchResultBean {
    private SearchListBean list;   //返回的列表
    public void setList(SearchListBean list){
        this.list = list;
    }
    public SearchListBean getList(){
        return list;
    }
}
