/*
 * Shows one text tab per page of a bound ViewPager in a horizontally scrolling strip and keeps the
 * highlight in step with the pager. setViewPager registers the indicator as the pager's
 * page-change listener and builds the tabs through notifyDataSetChanged. Tapping a tab moves the
 * pager, and the resulting onPageSelected calls setCurrentItem, which recolours the tabs and
 * scrolls the chosen one toward the centre. Scroll and state events are passed on to the one
 * listener set with setOnPageChangeListener. setViewPager must come before setCurrentItem or
 * notifyDataSetChanged, since both use the bound pager.
 */
package com.cn.caldevio.myview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签指示器：一排可横向滚动的标题（adapter 的 getPageTitle，IconPagerAdapter 时带图标），
 * 点标题切换页面，翻页时高亮当前标题
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

	/**
	 * Holds the tabs as direct children in page order, so child i is the tab of page i.
	 */
	private final LinearLayout mTabLayout;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	/**
	 * Last index passed to setCurrentItem; it is applied again after the tabs are rebuilt.
	 */
	private int mSelectedTabIndex;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mTabLayout = new LinearLayout(context);
		addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Binding the same pager again does nothing, so its listener is not added twice.
		if (mViewPager == view) {
			return;
		}
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
		}
		// An adapter is required because notifyDataSetChanged reads the page count and titles from
		// it.
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = view;
		view.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void notifyDataSetChanged() {
		// Every tab is rebuilt from scratch, dropping the old views and their click listeners.
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		IconPagerAdapter iconAdapter = adapter instanceof IconPagerAdapter ? (IconPagerAdapter) adapter : null;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine(true);
			tab.setPadding(24, 12, 24, 12);
			// A resource id of 0 means the page has no icon; otherwise the icon sits left of the
			// title.
			if (iconAdapter != null && iconAdapter.getIconResId(i) != 0) {
				tab.setCompoundDrawablesWithIntrinsicBounds(iconAdapter.getIconResId(i), 0, 0, 0);
			}
			// Each listener captures its own index, so a tap selects that tab's page.
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(index);
				}
			});
			mTabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		if (mSelectedTabIndex > count) {
			mSelectedTabIndex = count - 1;
		}
		setCurrentItem(mSelectedTabIndex);
		requestLayout();
	}

	/** 重新读取各页标题（语言切换后） */
	public void updataTabText() {
		if (mViewPager == null) {
			return;
		}
		PagerAdapter adapter = mViewPager.getAdapter();
		for (int i = 0; i < mTabLayout.getChildCount() && i < adapter.getCount(); i++) {
			CharSequence title = adapter.getPageTitle(i);
			((TextView) mTabLayout.getChildAt(i)).setText(title == null ? "" : title);
		}
	}

	@Override
	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mSelectedTabIndex = item;
		mViewPager.setCurrentItem(item);
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			final TextView child = (TextView) mTabLayout.getChildAt(i);
			boolean selected = i == item;
			child.setSelected(selected);
			// The selected tab gets a fixed highlight colour and all others dark grey.
			child.setTextColor(selected ? 0xff2f8ee0 : Color.DKGRAY);
			if (selected) {
				// The scroll is posted so it runs after layout, when the tab's left edge and width
				// are known; the target centres the tab, e.g. a tab at left 400 with width 100 in
				// a 300-wide strip scrolls to 400 - (300 - 100) / 2 = 300.
				post(new Runnable() {
					@Override
					public void run() {
						smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
					}
				});
			}
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// A tab tap reaches here through the pager, so the tabs are highlighted before the outside
		// listener hears of the new page.
		setCurrentItem(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}
}
