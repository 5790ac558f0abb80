/*
 * Gives the icon resource id for each page index, plus the page count.
 */
package com.cn.caldevio.myview;

public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
