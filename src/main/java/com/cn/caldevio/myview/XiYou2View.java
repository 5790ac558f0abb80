/*
 * Builds and owns the category pager of the video channel. It inflates a pager with a tab
 * indicator into the given layout beneath the radio group, gives it one page per entry of the tab
 * title data, and keeps the host fragment's newest and hottest radio buttons matching the sort of
 * the page on screen. The constructor places the views, initData must then run to attach the
 * adapter and listeners, and onResume rebuilds the tab titles afterwards. The adapter records each
 * live page by position in pages, which is where getCurrentFragment looks.
 */
package com.cn.caldevio.myview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cn.caldevio.R;
import com.cn.caldevio.fragment.XiYouFragment2;
import com.cn.caldevio.fragment.XiYouItemFragment2;
import com.cn.caldevio.model.XiYouTabTitle;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频频道的分类标签与分页：每个分类一页 XiYouItemFragment2，放在 XiYouFragment2 的主布局中
 * （最热/最新单选条的下方）。翻页时单选条跟随当前页的排序。
 */
public class XiYou2View {

	private final XiYouFragment2 fragment;
	private final XiYouTabTitle xiYouTabTitle;
	private final View contentView;
	private final NoInteruViewPager viewPager;
	private final TabPageIndicator indicator;
	private XiYouTabAdapter adapter;
	/**
	 * Live page fragments keyed by position, filled and cleared by the adapter as pages are
	 * created and destroyed.
	 */
	private final Map<Integer, XiYouItemFragment2> pages = new HashMap<Integer, XiYouItemFragment2>();

	public XiYou2View(XiYouFragment2 fragment, XiYouTabTitle xiYouTabTitle, RelativeLayout mainLayout) {
		this.fragment = fragment;
		this.xiYouTabTitle = xiYouTabTitle;
		// Removing an earlier copy stops repeated construction on the same layout from stacking
		// views.
		View old = mainLayout.findViewById(R.id.xiyou2_tab_view);
		if (old != null) {
			mainLayout.removeView(old);
		}
		contentView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.xiyou2_tab_view, mainLayout, false);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, R.id.xiyou_radiogroup);
		// 放在最底层，加载层和无网络图盖在它上面
		mainLayout.addView(contentView, 0, lp);
		viewPager = (NoInteruViewPager) contentView.findViewById(R.id.xiyou2_viewPager);
		indicator = (TabPageIndicator) contentView.findViewById(R.id.xiyou2_indicator);
	}

	public void initData() {
		adapter = new XiYouTabAdapter(fragment.getChildFragmentManager());
		// The adapter goes on the pager first because setViewPager throws when the pager has none.
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
		// Page changes reach this listener through the indicator, after it has moved its
		// highlight.
		indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				syncRadio();
			}
		});
	}

	/** 从别处切换回来时刷新标题（语言可能已改变） */
	public void onResume() {
		if (adapter != null) {
			// Rebuilding the tabs calls getPageTitle again, which picks up titles in the current
			// language.
			indicator.notifyDataSetChanged();
		}
	}

	public XiYouItemFragment2 getCurrentFragment() {
		// Returns null when the current page has not been created yet or has been destroyed.
		return pages.get(viewPager.getCurrentItem());
	}

	private void syncRadio() {
		XiYouItemFragment2 current = getCurrentFragment();
		if (current == null) {
			return;
		}
		// isTabChange is true only while setCheck runs for this sync, and is reset right after.
		fragment.isTabChange = true;
		// A page whose current address is the newest feed checks the newest button; any other page
		// checks hottest.
		if (XiYouItemFragment2.PRE_HTTP_URL_NEW.equals(current.getcurrent_PRE_URL())) {
			fragment.setCheck(R.id.xiyou_radiobutton_new);
		} else {
			fragment.setCheck(R.id.xiyou_radiobutton_hot);
		}
		fragment.isTabChange = false;
	}

	class XiYouTabAdapter extends FragmentStatePagerAdapter {

		XiYouTabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			XiYouItemFragment2 page = new XiYouItemFragment2();
			Bundle bundle = new Bundle();
			// Each page receives its category entry as an argument under the key xiyouTabItem.
			bundle.putSerializable("xiyouTabItem", xiYouTabTitle.data.get(position));
			page.setArguments(bundle);
			return page;
		}

		@Override
		public Object instantiateItem(android.view.ViewGroup container, int position) {
			Object page = super.instantiateItem(container, position);
			pages.put(position, (XiYouItemFragment2) page);
			return page;
		}

		@Override
		public void destroyItem(android.view.ViewGroup container, int position, Object object) {
			// The entry is removed before the page is destroyed, so pages never returns a page
			// that is gone.
			pages.remove(position);
			super.destroyItem(container, position, object);
		}

		@Override
		public int getCount() {
			return xiYouTabTitle.data.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return LanguageSwitchUtil.getSwiStringSimple(xiYouTabTitle.data.get(position).name);
		}
	}
}
