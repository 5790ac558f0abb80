/*
 * PullRefreshLayout variant that allows only the footer pull. Header pulls are disabled, and a
 * footer pull released past the threshold calls the registered listener.
 */
package com.cn.caldevio.myview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 只有上拉加载更多的布局，包着 xml 中的一个 GridView
 */
public class PullGridViewRefresh extends PullRefreshLayout {

	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullGridViewRefresh view);
	}

	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullGridViewRefresh(Context context) {
		super(context);
	}

	public PullGridViewRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	@Override
	boolean canPullHeader() {
		return false;
	}

	@Override
	boolean canPullFooter() {
		// With no listener the footer pull never starts, so onFooterPulled is never reached with a
		// null listener.
		return mOnFooterRefreshListener != null;
	}

	/**
	 * Left empty because canPullHeader returns false, so the base class never calls it.
	 */
	@Override
	void onHeaderPulled() {
	}

	@Override
	void onFooterPulled() {
		mOnFooterRefreshListener.onFooterRefresh(this);
	}
}
