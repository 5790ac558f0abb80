/*
 * View contract for a history record list: it supplies the current records, receives loaded
 * records with a position and selection listener, and updates selection, delete and select-all
 * controls.
 */
package com.cn.caldevio.floorpager.history.view;

import com.cn.base.BaseView;
import com.cn.caldevio.greendao.bean.HisRecordDbBean;
import com.cn.caldevio.listener.SelectListener;

import java.util.List;

public interface HistoryView extends BaseView {
    List<HisRecordDbBean> getHistoryDatas();
    void onSucceedData(List<HisRecordDbBean> datas,int position, SelectListener selectListener);
    void onNotify();
    void setSelectLayout(boolean is);
    void setDeleteText(String s);
    void setSelectVisibily(int visibily);
    void setSelectAllText(String text);
}
