/*
 * Builds one tab per page of the ViewPager's adapter inside a horizontal LinearLayout held by this
 * scroll view. Each tab comes from the TabProvider, or is a default TextView showing the page
 * title. Tapping a tab sets the pager's page; the pager's page listener then calls select, which
 * marks the matching tab, recolours text tabs and scrolls the strip so that tab sits in the
 * middle. setCustomTabView must be called before setViewPager for its tabs to be used, because
 * tabs are built only in setViewPager.
 */
package com.cn.caldevio.widget.smart;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可横向滚动的标签条：标签取自 ViewPager 适配器的 getPageTitle，点击标签切换页面，
 * 当前页的标签高亮并滚动到可见处
 */
public class SmartTabLayout extends HorizontalScrollView {
    /**
     * Only tabs that are TextViews are recoloured with these two colours.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#FF666666");
    private static final int COLOR_SELECTED = Color.parseColor("#FF1E88E5");

    private final LinearLayout mTabStrip;
    private ViewPager mViewPager;
    private TabProvider mTabProvider;
    /**
     * Kept in a field so setViewPager can remove exactly this listener from the previous pager.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to the full width when the tabs together are narrower
        // than the view.
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 自定义标签视图（如 HotTabProvider）；返回 null 时用默认文字标签
     */
    public interface TabProvider {
        View createTabView(ViewGroup container, int position, PagerAdapter adapter);
    }

    public void setCustomTabView(TabProvider provider) {
        mTabProvider = provider;
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the old pager first, so its page changes stop moving this strip.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mTabStrip.removeAllViews();
        // With no pager or no adapter the strip stays empty.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        viewPager.addOnPageChangeListener(mPageListener);
        PagerAdapter adapter = viewPager.getAdapter();
        // 14 dp of side padding for each default tab, converted to pixels for this screen.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            // A provider that returns null for a position falls back to the default text tab for
            // that position only.
            View tab = mTabProvider != null ? mTabProvider.createTabView(mTabStrip, i, adapter) : null;
            if (tab == null) {
                TextView text = new TextView(getContext());
                text.setText(adapter.getPageTitle(i));
                text.setGravity(Gravity.CENTER);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                text.setPadding(padding, 0, padding, 0);
                tab = text;
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Marks the pager's current page right away instead of waiting for a page change.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tab = mTabStrip.getChildAt(i);
            // Every tab's selected state is set, so state-list backgrounds of custom tabs also
            // follow the page.
            tab.setSelected(i == position);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
        // An out-of-range position gives null from getChildAt, and then no scroll happens.
        final View selected = mTabStrip.getChildAt(position);
        if (selected != null) {
            // Posted so the tab's left edge and width are read after layout; right after
            // setViewPager they can still be zero.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab: a tab at left 400 that is 100 wide, in a 300-wide view,
                    // gives a scroll x of 400 - (300 - 100) / 2 = 300.
                    smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                }
            });
        }
    }
}
