/*
 * Pages a caller-supplied list of fragments by position for a ViewPager; a null list gives zero
 * pages.
 */
package com.cn.caldevio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 精品推荐界面的两个页面
 */
public class HostViewPagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> list;

	public HostViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}
}
