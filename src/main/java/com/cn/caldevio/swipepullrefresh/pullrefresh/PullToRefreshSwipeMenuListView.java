package com.cn.caldevio.swipepullrefresh.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.cn.caldevio.swipepullrefresh.swipemenulistview.SwipeMenuListView;

/**
 * 可下拉刷新 / 上拉加载的 SwipeMenuListView。刷新头是列表的第 0 行（列表头），所以列表中的位置比
 * adapter 中的位置大 1。
 */
public class PullToRefreshSwipeMenuListView extends PullToRefreshBase<SwipeMenuListView> {

	public PullToRefreshSwipeMenuListView(Context context) {
		this(context, null);
	}

	public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The header has to leave this layout before it can go into the frame, since a view has
		// only one parent.
		removeView(mHeaderLayout);
		FrameLayout headerFrame = new FrameLayout(context);
		headerFrame.addView(mHeaderLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
		// Added as a non-selectable header, so it is list row 0 and never fires item clicks.
		getRefreshableView().addHeaderView(headerFrame, null, false);
	}

	@Override
	protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
		SwipeMenuListView listView = new SwipeMenuListView(context);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		SwipeMenuListView list = getRefreshableView();
		if (list.getChildCount() == 0) {
			return true;
		}
		// Ready only while row 0 (the header frame) is shown and not scrolled above the top
		// padding. An empty list is always ready.
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		SwipeMenuListView list = getRefreshableView();
		int n = list.getChildCount();
		if (n == 0) {
			return true;
		}
		View last = list.getChildAt(n - 1);
		// getCount includes the header row. The last row must be fully shown above the bottom
		// padding.
		return list.getLastVisiblePosition() == list.getCount() - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
