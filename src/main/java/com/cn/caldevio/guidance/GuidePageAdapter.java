/*
 * Pages through a fixed list of prebuilt views: instantiateItem adds the view at a position to the
 * container and returns it as the page key, destroyItem removes it again, and isViewFromObject
 * matches by identity.
 */
package com.cn.caldevio.guidance;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over the guide's ready-made page views.
 */
public class GuidePageAdapter extends PagerAdapter {

    private final List<View> mPageList;

    public GuidePageAdapter(List<View> pageList) {
        mPageList = pageList;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of an exception.
        return mPageList == null ? 0 : mPageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = mPageList.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
