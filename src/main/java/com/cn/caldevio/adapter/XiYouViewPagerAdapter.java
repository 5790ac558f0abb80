/*
 * Supplies the pages of a swipeable tab view, building one XiYouItemFragment2 for each entry in a
 * XiYouTabTitle's data list and passing that entry in as the serialized "xiyouTabItem" argument.
 * The page count and the titles are read from the same list, so position n always refers to data
 * entry n. Each fragment that is built is also added to a list, so callers can fetch it back by
 * index.
 */
package com.cn.caldevio.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cn.caldevio.fragment.XiYouItemFragment2;
import com.cn.caldevio.model.XiYouTabTitle;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class XiYouViewPagerAdapter extends FragmentStatePagerAdapter {
	private XiYouTabTitle xiYouTabTitle;
	/**
	 * Fixed table from category id strings to title text, read only by getPageTitle.
	 */
	private HashMap<String, String> map;
	/**
	 * Fragments are appended in the order getItem is called, so an index here counts fragment
	 * creations rather than page positions.
	 */
	private List<Fragment> xiYouItemFragments;

	public XiYouViewPagerAdapter(FragmentManager fm, XiYouTabTitle xiYouTabTitle) {
		super(fm);
		this.xiYouTabTitle = xiYouTabTitle;
		map = new HashMap<String, String>();
		// Keys are matched against each data entry's id field; ids that are absent fall back to
		// the entry's own name.
		map.put("105", "\u0626\u0649\u062c\u0627\u062f\u0649\u064a");
		map.put("180", "\u0626\u06d5\u062a\u0631\u0627\u067e\u0649\u0645\u0649\u0632\u062f\u0649\u0643\u0649 \u0626\u0649\u0634\u0644\u0627\u0631");
		map.put("178", "\u062a\u0627\u0644\u0627\u0646\u062a");
		map.put("176", "\u064a\u06c7\u0645\u06c7\u0631\u0649\u0633\u062a\u0649\u0643");
		map.put("98", "\u0643\u0649\u0646\u0648-\u0641\u0649\u0644\u0649\u0645");
		map.put("107", "\u06be\u0627\u064a\u06cb\u0627\u0646\u0627\u062a");
		map.put("96", "\u062e\u06d5\u06cb\u06d5\u0631");
		map.put("97", "\u0643\u06c6\u06ad\u06c8\u0644 \u0626\u06d0\u0686\u0649\u0634");
		map.put("102", "\u062a\u06d5\u0646\u062a\u06d5\u0631\u0628\u0649\u064a\u06d5");
		map.put("106", "\u0645\u0648\u062f\u0627");
		map.put("109", "\u062a\u06c7\u0631\u0645\u06c7\u0634");
		map.put("100", "\u0645\u06c7\u0632\u0649\u0643\u0627");
		map.put("128", "\u0645\u0627\u0634\u0649\u0646\u0627");
		map.put("104", "\u067e\u06d5\u0646-\u0645\u0627\u0626\u0627\u0631\u0649\u067e");
		map.put("108", "\u0626\u0627\u0646\u0627-\u0628\u0627\u0644\u0649\u0644\u0627\u0631");
		map.put("130", "\u0645\u06d5\u0643\u062a\u06d5\u067e");
		map.put("173", "\u06be\u06c6\u062c\u062c\u06d5\u062a\u0644\u0649\u0643");
		map.put("101", "\u0643\u0627\u0631\u062a\u0648\u0646");
		map.put("103", "\u0628\u0627\u064a\u0644\u0649\u0642");
		map.put("110", "\u0626\u0648\u064a\u06c7\u0646");
		map.put("111", "\u0628\u0627\u0634\u0642\u0627");
		xiYouItemFragments = new LinkedList<Fragment>();
	}

	@Override
	public Fragment getItem(int position) {
		Bundle data = new Bundle();
		// Position must be below getCount, or the list lookup throws.
		data.putSerializable("xiyouTabItem", xiYouTabTitle.data.get(position));
		Fragment fragment = new XiYouItemFragment2();
		fragment.setArguments(data);
		xiYouItemFragments.add(fragment);
		return fragment;
	}

	public XiYouItemFragment2 getCurrentFragment(int index) {
		// Throws IndexOutOfBoundsException when fewer fragments than index + 1 have been created.
		return (XiYouItemFragment2)xiYouItemFragments.get(index);
	}


	@Override
	public int getCount() {
		return xiYouTabTitle.data.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// For example, an entry with id "96" gets its mapped string after it passes through
		// getSwiStringSimple, while an entry whose id is not in the map returns its name unchanged
		// and unconverted.
		return map.containsKey(xiYouTabTitle.data.get(position).id)?LanguageSwitchUtil.getSwiStringSimple(map.get(xiYouTabTitle.data.get(position).id)):xiYouTabTitle.data.get(position).name;
	}



}
