/*
 * Supplies a fixed list of ready-made views as ViewPager pages. Each page is added to the
 * container when needed and removed when it leaves.
 */
package com.cn.caldevio.floorpager.collect.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the favourites screen: one list view per page, in the order given.
 */
public class CollectViewPagerAdapter extends PagerAdapter {
    private List<View> mViews;

    public CollectViewPagerAdapter(List<View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        // A null list shows zero pages instead of failing.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so the key the pager stores is that same view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. It stays in mViews, and instantiateItem adds it again later.
        container.removeView((View) object);
    }
}
