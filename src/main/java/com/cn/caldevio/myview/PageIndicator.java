package com.cn.caldevio.myview;

import android.support.v4.view.ViewPager;

/**
 * PageIndicator接口
 *
 *
 * 整体的TabPageIndicator的一些方法的定义
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * 绑定viewpager
     * @param viewPager
     */
    public void setViewPager(ViewPager viewPager);

    /**
     * 设置选中页面的位置
     * @param viewPager
     * @param initialPosition
     */
    public void setViewPager(ViewPager viewPager, int initialPosition);

    /**
     * 设置当前页面
     * @param item
     */
    public void setCurrentItem(int item);

    /**
     * 设置页面滑动状态监听
     * @param listener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * 刷新界面
     */
    public void notifyDataSetChanged();
}
