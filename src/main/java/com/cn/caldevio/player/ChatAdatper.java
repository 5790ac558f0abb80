package com.cn.caldevio.player;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the player's lower area (episodes, description), one per fragment. The pages are the
 * fragments' views: the players' page fragments are inner classes of the activity, which the
 * support FragmentManager refuses to add, so each page view is made by the fragment's
 * onCreateView and kept here.
 */
public class ChatAdatper extends PagerAdapter {

	private final List<Fragment> fragments;
	private final SparseArray<View> pages = new SparseArray<View>();

	/**
	 * fm is not kept, and no fragment is ever added through a FragmentManager.
	 */
	public ChatAdatper(FragmentManager fm, List<Fragment> fragments) {
		this.fragments = fragments;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Pages are cached by position, so each fragment's onCreateView runs once and a page keeps
		// its state when scrolled away and back.
		View page = pages.get(position);
		if (page == null) {
			// savedInstanceState is null because the fragment is never attached or restored.
			page = fragments.get(position).onCreateView(LayoutInflater.from(container.getContext()), container, null);
			pages.put(position, page);
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is detached but stays in pages for reuse.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
