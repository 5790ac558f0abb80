/*
 * Declares the callbacks the live screen implements: share data and the share popup, the pager of
 * program detail fragments and its page listener, the current page, the title and tag texts, the
 * playback of a chosen program, and the seven weekday labels.
 */
package com.cn.caldevio.floorpager.live.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.cn.base.BaseView;
import com.cn.caldevio.floorpager.live.entity.JieMuListBean;
import com.cn.caldevio.floorpager.live.fragment.LiveJieMuDetailsFragment;

import java.util.List;

/**
 * 视图回调接口
 */
public interface LiveView extends BaseView {
    void setShareData(String title, String headUrl, String img, String url);   //设置要传递的数据
    void showShsareWindow(View v1, boolean b);
    void dimissShareWindow();

    void setViewPagerAdapter(List<LiveJieMuDetailsFragment> fragmentList);

    void setLiveTitle(String jiemu);

    void setMonday(String str);

    void setTuesDay(String str);

    void setWednesday(String str);

    void setThrusday(String str);

    void setFriday(String str);

    void setSaturday(String str);

    void setSunday(String str);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void setCurrentItem(int current);

    void setLiveTag(String str);

    void setJieMuTitle(String s);

    /**
     * These overloads share their names with the text setters above and differ only in taking an
     * int color. A call with a String sets a label's text, and a call with an int sets its color.
     */
    void setMonday(int color);

    void setTuesDay(int color);

    void setWednesday(int color);

    void setThrusday(int color);

    void setFriday(int color);

    void setSaturday(int color);

    void setSunday(int color);

    void setLookBack(JieMuListBean.ProgramBean program);
}
