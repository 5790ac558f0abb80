/*
 * Declares what a collection screen exposes to its presenter: a title and colors for each of its
 * three lists, success callbacks that hand over each list with a SelectListener, getters and
 * refresh calls for those lists, and edit-mode controls for the page position, the selection bar
 * and the delete and select-all labels.
 */
package com.cn.caldevio.floorpager.collect.view;

import com.cn.base.BaseView;
import com.cn.caldevio.greendao.bean.CollectDbBean;
import com.cn.caldevio.listener.SelectListener;

import java.util.List;

public interface CollectView extends BaseView {
    void setVestTitle(String title);

    void setSingleTitle(String title);

    void setAxyTitle(String title);

    /**
     * Each success callback pairs a list with the listener that should receive row selection taps
     * for it.
     */
    void onSucceedSingleData(List<CollectDbBean> mSingleDbbeans, SelectListener listener);

    void onSucceedVestData(List<CollectDbBean> mVestDbbeans, SelectListener listener);

    void onSucceedAxyData(List<CollectDbBean> mAxyDbbeans, SelectListener listener);

    /**
     * The getters let the presenter read the lists the screen currently shows.
     */
    List<CollectDbBean> getSingleData();

    List<CollectDbBean> getVestData();

    List<CollectDbBean> getAxyData();

    void onSingleNotify();

    void onVestNotify();

    void onAxyNotify();


    void setVestTitleColor(int normal, int select);

    void setSingleTitleColor(int normal, int select);

    void setAxyTitleColor(int normal, int select);

    void setCurrentItem(int position);

    void setSingleSelcleLayoutShow(boolean isEdite);

    void setVestSelcleLayoutShow(boolean isEdite);

    void setAxySelcleLayoutShow(boolean isEdite);

    void setDeleteText(String text);

    void setSelectAllText(String text);

    void setSelectVisibily(int visibily);



}
