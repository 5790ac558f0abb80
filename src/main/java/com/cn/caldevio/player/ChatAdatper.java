package com.cn.caldevio.player;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the player's lower area (episodes, description), one fragment each.
 */
public class ChatAdatper extends FragmentPagerAdapter {

	private final List<Fragment> fragments;

	public ChatAdatper(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
