/*
 * Vertical layout that puts a zero-height header above its first inflated child and a zero-height
 * footer below it. onInterceptTouchEvent claims a gesture once a vertical drag passes the touch
 * slop while the content sits at its top (header) or bottom (footer) and the subclass allows that
 * pull. onTouchEvent sizes that view to half the drag and, on release past the threshold, holds it
 * open, sets a refreshing flag and calls onHeaderPulled or onFooterPulled. Nothing is intercepted
 * while a flag is set, so the owner must call the matching complete method to collapse it.
 */
package com.cn.caldevio.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cn.caldevio.R;

/**
 * PullToRefreshView 与 PullGridViewRefresh 共用的下拉/上拉布局：xml 中的子视图（AdapterView 或
 * ScrollView）上方加刷新头，下方加加载脚；在顶部下拉、在底部上拉超过一定距离后松开即触发刷新。
 */
abstract class PullRefreshLayout extends LinearLayout {

	private LinearLayout mHeaderView;
	private TextView mHeaderText;
	private TextView mHeaderUpdate;
	private TextView mFooterView;
	/**
	 * The first child found in onFinishInflate. The top and bottom checks and smoothScrollTo all
	 * read it.
	 */
	private View mContent;

	/**
	 * Minimum drag in pixels before a pull is claimed, so taps and small jitters still reach the
	 * content.
	 */
	private final int mTouchSlop;
	/**
	 * 60dp in pixels. The pulled height, which is half the finger travel, must exceed it to
	 * refresh, and the open view is held at this height. At density 2.0 it is 120px, so the finger
	 * must move more than 240px.
	 */
	private final int mRefreshHeight;
	private float mDownY;
	private float mLastY;
	/**
	 * Set only by onInterceptTouchEvent. onTouchEvent handles nothing while it is 0 and resets it
	 * after an up or cancel.
	 */
	private int mPullState; // 0 无，1 下拉，-1 上拉
	/**
	 * Set on a far release and cleared only by the matching complete method. While either flag is
	 * set, no pull can start.
	 */
	private boolean mHeaderRefreshing;
	private boolean mFooterRefreshing;

	PullRefreshLayout(Context context) {
		this(context, null);
	}

	PullRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Must be read before the header is inserted at index 0, or child 0 would be the header
		// and not the content.
		mContent = getChildAt(0);
		mHeaderView = new LinearLayout(getContext());
		mHeaderView.setOrientation(VERTICAL);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderText = new TextView(getContext());
		mHeaderText.setText(R.string.pull_to_refresh_pull_label);
		mHeaderUpdate = new TextView(getContext());
		mHeaderView.addView(mHeaderText);
		mHeaderView.addView(mHeaderUpdate);
		// A height of 0 keeps the header hidden until setHeight grows it during a pull.
		addView(mHeaderView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mFooterView = new TextView(getContext());
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setText(R.string.pull_to_refresh_footer_pull_label);
		// Appended last so it sits below the content.
		addView(mFooterView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
	}

	/** 是否允许下拉刷新 */
	abstract boolean canPullHeader();

	/** 是否允许上拉加载 */
	abstract boolean canPullFooter();

	/**
	 * Called once, when a header pull is released past the threshold. The layout stays refreshing
	 * until onHeaderRefreshComplete is called.
	 */
	abstract void onHeaderPulled();

	/**
	 * Called once, when a footer pull is released past the threshold. The layout stays refreshing
	 * until onFooterRefreshComplete is called.
	 */
	abstract void onFooterPulled();

	View getContentView() {
		return mContent;
	}

	public void setLastUpdated(CharSequence lastUpdated) {
		// Null until inflation finishes, so text set earlier is dropped.
		if (mHeaderUpdate != null) {
			mHeaderUpdate.setText(lastUpdated);
		}
	}

	public void onHeaderRefreshComplete() {
		// Clearing the flag lets the next gesture be intercepted again.
		mHeaderRefreshing = false;
		if (mHeaderView != null) {
			mHeaderText.setText(R.string.pull_to_refresh_pull_label);
			setHeight(mHeaderView, 0);
		}
	}

	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		setLastUpdated(lastUpdated);
		onHeaderRefreshComplete();
	}

	public void onFooterRefreshComplete() {
		mFooterRefreshing = false;
		if (mFooterView != null) {
			mFooterView.setText(R.string.pull_to_refresh_footer_pull_label);
			setHeight(mFooterView, 0);
		}
	}

	/** 内容滚回到给定位置（回到顶部） */
	public void smoothScrollTo(int x, int y) {
		// For an AdapterView, x and y are ignored and it jumps to the first item. Content of any
		// other type is left as it is.
		if (mContent instanceof ScrollView) {
			((ScrollView) mContent).smoothScrollTo(x, y);
		} else if (mContent instanceof AdapterView) {
			((AdapterView<?>) mContent).setSelection(0);
		}
	}

	private static void setHeight(View v, int h) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		// Negative heights are clamped to 0. For example, dragging back past the start point gives
		// a negative half-distance, which simply hides the view.
		lp.height = Math.max(0, h);
		v.setLayoutParams(lp);
	}

	private boolean contentAtTop() {
		if (mContent instanceof AdapterView) {
			AdapterView<?> av = (AdapterView<?>) mContent;
			// An empty adapter counts as at the top. Otherwise position 0 must be visible and its
			// top not scrolled above the top padding.
			return av.getChildCount() == 0
					|| (av.getFirstVisiblePosition() == 0 && av.getChildAt(0).getTop() >= av.getPaddingTop());
		}
		// Any other view is at the top when its scroll offset is 0 or less. Missing content also
		// counts as at the top.
		return mContent == null || mContent.getScrollY() <= 0;
	}

	private boolean contentAtBottom() {
		if (mContent instanceof AdapterView) {
			AdapterView<?> av = (AdapterView<?>) mContent;
			int n = av.getChildCount();
			// At the bottom when empty, or when the last item is visible and its bottom lies
			// within the bottom padding. For example, height 800, padding 0 and a last child
			// ending at 800 give true.
			return n == 0 || (av.getLastVisiblePosition() == av.getCount() - 1
					&& av.getChildAt(n - 1).getBottom() <= av.getHeight() - av.getPaddingBottom());
		}
		if (mContent instanceof ViewGroup && ((ViewGroup) mContent).getChildCount() > 0) {
			View child = ((ViewGroup) mContent).getChildAt(0);
			// Compares the child's height with the offset plus the visible height. A child 2000
			// high in an 800-high view is at the bottom once scrollY reaches 1200.
			return child.getHeight() <= mContent.getScrollY() + mContent.getHeight();
		}
		// Content with no child to measure counts as at the bottom, so a footer pull depends only
		// on the subclass.
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// Until inflation completes, and while a refresh runs, touches go straight to the content.
		if (mHeaderView == null || mHeaderRefreshing || mFooterRefreshing) {
			return false;
		}
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen Y is used so distances stay correct while the header resizes and shifts
			// this layout's children.
			mDownY = mLastY = e.getRawY();
			mPullState = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Measured from the down point and not the previous move, so a slow drag still adds
			// up.
			float dy = e.getRawY() - mDownY;
			// The header is checked first. A downward drag past the slop is claimed only if header
			// pulls are allowed and the content is already at its top.
			if (dy > mTouchSlop && canPullHeader() && contentAtTop()) {
				mPullState = 1;
				return true;
			}
			// The same test for an upward drag and the footer.
			if (dy < -mTouchSlop && canPullFooter() && contentAtBottom()) {
				mPullState = -1;
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// With no pull in progress, it acts as a plain LinearLayout.
		if (mHeaderView == null || mPullState == 0) {
			return super.onTouchEvent(e);
		}
		float dy = e.getRawY() - mDownY;
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			mLastY = e.getRawY();
			if (mPullState == 1) {
				// Half the finger travel becomes the header height, so the pull feels damped. A
				// 300px drag gives a 150px header.
				setHeight(mHeaderView, (int) (dy / 2));
				mHeaderText.setText(dy / 2 > mRefreshHeight ? R.string.pull_to_refresh_release_label
						: R.string.pull_to_refresh_pull_label);
			} else {
				// An upward drag gives a negative dy, so it is negated before halving.
				setHeight(mFooterView, (int) (-dy / 2));
				mFooterView.setText(-dy / 2 > mRefreshHeight ? R.string.pull_to_refresh_footer_release_label
						: R.string.pull_to_refresh_footer_pull_label);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel never refreshes, however far the drag went. Only lifting the finger does.
			boolean far = Math.abs(dy) / 2 > mRefreshHeight && e.getAction() == MotionEvent.ACTION_UP;
			if (mPullState == 1) {
				if (far) {
					mHeaderRefreshing = true;
					mHeaderText.setText(R.string.pull_to_refresh_refreshing_label);
					// Holds the view at exactly the threshold height while the listener works.
					setHeight(mHeaderView, mRefreshHeight);
					// The flag is already set, so calling onHeaderRefreshComplete inside this
					// callback cleanly undoes it.
					onHeaderPulled();
				} else {
					// A short pull just snaps the header shut.
					setHeight(mHeaderView, 0);
				}
			} else {
				if (far) {
					mFooterRefreshing = true;
					mFooterView.setText(R.string.pull_to_refresh_footer_refreshing_label);
					setHeight(mFooterView, mRefreshHeight);
					onFooterPulled();
				} else {
					setHeight(mFooterView, 0);
				}
			}
			// Cleared so later touches fall through to super until the next intercept.
			mPullState = 0;
			return true;
		default:
			// Other actions are consumed while a pull is active, so the content never sees half a
			// gesture.
			return true;
		}
	}
}
