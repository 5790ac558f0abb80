package com.cn.caldevio.swipepullrefresh.pullrefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉刷新 / 上拉加载的基类：刷新头、可刷新的视图（子类创建）、加载脚竖直排列。可刷新视图在顶部时下拉、
 * 在底部时上拉，超过一定距离松开即进入刷新状态并回调，onRefreshComplete 结束刷新。
 * xml 中写在它里面的子视图加入可刷新视图。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * DISABLED and MANUAL_REFRESH_ONLY both refuse finger pulls. Only setRefreshing starts them.
	 */
	public static enum Mode {
		/** 不能下拉也不能上拉 */
		DISABLED,
		/** 只能下拉刷新 */
		PULL_FROM_START,
		/** 只能上拉加载 */
		PULL_FROM_END,
		/** 两者都可以 */
		BOTH,
		/** 只能由代码 setRefreshing 触发 */
		MANUAL_REFRESH_ONLY;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public static interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	final LoadingLayout mHeaderLayout;
	final LoadingLayout mFooterLayout;
	/**
	 * By default only pulling down from the top refreshes.
	 */
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private boolean mRefreshing;
	private boolean mInitialised;

	private final int mTouchSlop;
	private final int mRefreshDistance;
	private float mDownY;
	private int mPulling; // 1 下拉，-1 上拉，0 无

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The threshold, and also the height while refreshing, is 60dp. For example, at density 2
		// this is 120px, which needs a 240px finger move because the pull is halved.
		mRefreshDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				getResources().getDisplayMetrics());
		mRefreshableView = createRefreshableView(context, attrs);
		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		// These go through super.addView because this class's addView redirects children once
		// initialised. Header and footer start at height 0, and the content takes the remaining
		// space with weight 1.
		super.addView(mHeaderLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		super.addView(mRefreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		super.addView(mFooterLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// From here on every addView, including children inflated from xml, goes into the
		// refreshable view.
		mInitialised = true;
	}

	/** 创建可刷新的视图 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 可刷新视图是否已在顶部 */
	protected abstract boolean isReadyForPullStart();

	/** 可刷新视图是否已在底部 */
	protected abstract boolean isReadyForPullEnd();

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (!mInitialised) {
			super.addView(child, index, params);
			return;
		}
		if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			// Children written in xml require the refreshable view to be a ViewGroup.
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		// Only one listener kind is active at a time. Setting one clears the other.
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	/** 由代码触发下拉刷新 */
	public final void setRefreshing() {
		// Works in any mode and always opens the header.
		startRefresh(true);
	}

	/**
	 * Also used when a pull is released below the threshold or cancelled. It may be called when
	 * not refreshing.
	 */
	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeaderLayout.reset();
		mFooterLayout.reset();
		setHeight(mHeaderLayout, 0);
		setHeight(mFooterLayout, 0);
	}

	/** 同时设置头部和底部的文字、图标 */
	public final ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				mHeaderLayout.setLastUpdatedLabel(label);
				mFooterLayout.setLastUpdatedLabel(label);
			}

			@Override
			public void setLoadingDrawable(Drawable drawable) {
				mHeaderLayout.setLoadingDrawable(drawable);
				mFooterLayout.setLoadingDrawable(drawable);
			}

			@Override
			public void setPullLabel(CharSequence pullLabel) {
				mHeaderLayout.setPullLabel(pullLabel);
				mFooterLayout.setPullLabel(pullLabel);
			}

			@Override
			public void setRefreshingLabel(CharSequence refreshingLabel) {
				mHeaderLayout.setRefreshingLabel(refreshingLabel);
				mFooterLayout.setRefreshingLabel(refreshingLabel);
			}

			@Override
			public void setReleaseLabel(CharSequence releaseLabel) {
				mHeaderLayout.setReleaseLabel(releaseLabel);
				mFooterLayout.setReleaseLabel(releaseLabel);
			}

			@Override
			public void setTextTypeface(Typeface tf) {
				mHeaderLayout.setTextTypeface(tf);
				mFooterLayout.setTextTypeface(tf);
			}
		};
	}

	private static void setHeight(View v, int h) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp != null) {
			// Negative heights are clamped to 0.
			lp.height = Math.max(0, h);
			v.setLayoutParams(lp);
		}
	}

	private void startRefresh(boolean fromStart) {
		// The flag and the header are set before the listener runs, so a listener that calls
		// onRefreshComplete right away ends the refresh cleanly.
		mRefreshing = true;
		if (fromStart) {
			mHeaderLayout.refreshing();
			setHeight(mHeaderLayout, mRefreshDistance);
		} else {
			mFooterLayout.refreshing();
			setHeight(mFooterLayout, mRefreshDistance);
		}
		if (mOnRefreshListener != null) {
			// A single OnRefreshListener receives both directions through onRefresh.
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (fromStart) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing, touches go to the content and cannot start a second refresh.
		if (mRefreshing || mMode == Mode.DISABLED || mMode == Mode.MANUAL_REFRESH_ONLY) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Every gesture is measured from its own down point.
			mDownY = ev.getY();
			mPulling = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			// Only moves beyond the touch slop count, so taps and small moves still reach the
			// children. Down needs the content at its top, and up needs it at its bottom.
			if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
				mPulling = 1;
				// Returning true takes over the gesture, and the rest of its events come to
				// onTouchEvent.
				return true;
			}
			if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
				mPulling = -1;
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mPulling == 0) {
			return super.onTouchEvent(ev);
		}
		// Halving gives a resistance feel: a 200px finger move opens the layout by 100px.
		float dy = (ev.getY() - mDownY) / 2;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			LoadingLayout layout = mPulling > 0 ? mHeaderLayout : mFooterLayout;
			int h = (int) Math.abs(dy);
			setHeight(layout, h);
			// The release label appears only strictly beyond the refresh distance.
			if (h > mRefreshDistance) {
				layout.releaseToRefresh();
			} else {
				layout.pullToRefresh();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The direction is read before mPulling is cleared.
			boolean start = mPulling > 0;
			mPulling = 0;
			// CANCEL never refreshes. A release at or below the distance collapses through
			// onRefreshComplete.
			if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(dy) > mRefreshDistance) {
				startRefresh(start);
			} else {
				onRefreshComplete();
			}
			return true;
		default:
			// Other actions are consumed while pulling, so they do not reach the base view.
			return true;
		}
	}
}
