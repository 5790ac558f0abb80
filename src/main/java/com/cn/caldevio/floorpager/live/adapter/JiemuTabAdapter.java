/*
 * Serves a prebuilt list of schedule fragments, one per tab, to a ViewPager.
 */
package com.cn.caldevio.floorpager.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cn.caldevio.floorpager.live.fragment.LiveJieMuDetailsFragment;

import java.util.List;

/**
 * 节目单七天的页面
 */
public class JiemuTabAdapter extends FragmentPagerAdapter {
    private final List<LiveJieMuDetailsFragment> mFragments;

    public JiemuTabAdapter(FragmentManager fm, List<LiveJieMuDetailsFragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when the manager has no fragment for it
        // yet. Afterwards it reuses the stored one.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero tabs. getItem, however, expects a non-null list.
        return mFragments == null ? 0 : mFragments.size();
    }
}
