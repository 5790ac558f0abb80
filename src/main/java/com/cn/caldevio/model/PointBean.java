package com.cn.caldevio.model;

/**
 * 点播条目：首页轮播图与列表项，也存于 first_record 表。Its fields are those of NewListModel.
 */
public class PointBean extends NewListModel {
}
