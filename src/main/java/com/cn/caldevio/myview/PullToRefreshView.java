/*
 * PullRefreshLayout variant whose header pull and footer pull are each enabled only by registering
 * a listener. A pull released past the threshold calls that listener with this view, which must
 * later call the matching complete method.
 */
package com.cn.caldevio.myview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载更多的布局，包着 xml 中的一个 GridView/ListView/ScrollView
 */
public class PullToRefreshView extends PullRefreshLayout {

	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	@Override
	boolean canPullHeader() {
		// A null listener disables the header pull entirely, so onHeaderPulled never calls through
		// null.
		return mOnHeaderRefreshListener != null;
	}

	@Override
	boolean canPullFooter() {
		// The footer pull follows the same rule, so onFooterPulled also runs only with a listener
		// set.
		return mOnFooterRefreshListener != null;
	}

	@Override
	void onHeaderPulled() {
		mOnHeaderRefreshListener.onHeaderRefresh(this);
	}

	@Override
	void onFooterPulled() {
		mOnFooterRefreshListener.onFooterRefresh(this);
	}
}
