/*
 * Drives a fixed three-page pager of CollectFragment pages, each told its page through a
 * "collecttype" argument of "1", "2" or "3". The constructor fills the three tab titles in page
 * order. getItem builds a fresh fragment for a position and records it, so getFragment can hand it
 * back later.
 */
package com.cn.caldevio.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cn.caldevio.fragment.CollectFragment;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectViewpagerAdapter extends FragmentStatePagerAdapter{
	
	private List<String> names = new ArrayList<String>();
	private List<Fragment> fragments;

	public CollectViewpagerAdapter(FragmentManager fm) {
		super(fm);
		// The order of these three titles must match positions 0 to 2, which getItem maps to
		// collecttype values.
		names.add(LanguageSwitchUtil.getSwiStringSimple("\u06cb\u06d0\u062f\u0649\u064a\u0648"));
		names.add(LanguageSwitchUtil.getSwiStringSimple("\u06cb\u06d0\u062f\u0649\u064a\u0648 \u062a\u0648\u067e\u0644\u0649\u0645\u0649"));
		names.add(LanguageSwitchUtil.getSwiStringSimple("\u0628\u0649\u06cb\u0627\u0633\u062a\u06d5 \u0643\u06c6\u0631\u0633\u06c8\u062a\u06c8\u0634"));
		fragments = new ArrayList<Fragment>();
	}

	@Override
	public Fragment getItem(int postion) {
		Bundle bundle = new Bundle();
		// The value is stored as a String, so the fragment must read "collecttype" as a String;
		// position 0 gives "1".
		bundle.putSerializable("collecttype", Integer.toString(postion + 1));
		Fragment fragment = new CollectFragment();
		fragment.setArguments(bundle);
		// Pads with nulls so set works when pages are built out of order; building position 2
		// first gives [null, null, fragment].
		while (fragments.size() <= postion) {
			fragments.add(null);
		}
		fragments.set(postion, fragment);
		return fragment;
	}
	
	public Fragment getFragment(int position){
		// Returns whatever getItem last recorded: null for a padded slot, and an
		// IndexOutOfBoundsException beyond the list's end.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return 3;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return names.get(position);
	}
}
