/*
 * Extends ListView with a pull-down header that triggers a refresh and a footer that triggers
 * loading more, reporting both through IXListViewListener. Whether the header shows depends only
 * on the height of its inner content: onTouchEvent grows it while the user drags down at the top,
 * and on release either holds it at the refresh height and calls onRefresh or collapses it to
 * zero. Loading more starts from a footer tap, from a release with the last row visible, or from
 * the scroll callback when auto-loading is on. mPullRefreshing and mPullLoading block repeat
 * requests until the caller answers with stopRefresh or stopLoadMore.
 */
package com.cn.caldevio.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.caldevio.R;

/**
 * 下拉刷新、上拉加载更多的 ListView。列表第 0 行是刷新头（getItemAtPosition(0) 为 null），
 * 允许加载更多时最后一行是“查看更多”脚。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private IXListViewListener mListViewListener;

	private FrameLayout mHeaderView;
	private LinearLayout mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private FrameLayout mFooterFrame;
	private TextView mFooterView;

	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad;
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	private boolean mFooterAdded;
	private boolean mAutoLoadMore;
	/**
	 * Total item count at the last automatic load; -1 until the first one.
	 */
	private int mAutoLoadCount = -1;
	private AbsListView.OnScrollListener mScrollListener;

	/**
	 * -1 marks that no touch position has been recorded yet.
	 */
	private float mLastY = -1;
	private int mHeaderHeight;
	/**
	 * Header height in pixels (60dp) that a drag must exceed to trigger a refresh; it is also the
	 * height held while refreshing.
	 */
	private final int mRefreshHeight;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mRefreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				getResources().getDisplayMetrics());
		mHeaderView = new FrameLayout(context);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		mHeaderTime = new TextView(context);
		mHeaderContent.addView(mHeaderHint);
		mHeaderContent.addView(mHeaderTime);
		// The content starts at height 0, so the header row is in the list but invisible until
		// pulled.
		mHeaderView.addView(mHeaderContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeaderView, null, false);

		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setPadding(0, mRefreshHeight / 4, 0, mRefreshHeight / 4);
		mFooterView.setText(R.string.xlistview_footer_hint_normal);
		// The list's own scroll listener is set once through super; setOnScrollListener below only
		// stores the caller's listener, which this one forwards to.
		super.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mScrollListener != null) {
					mScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 每个列表长度只自动加载一次，避免重新布局时反复请求
				if (mAutoLoadMore && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
						&& firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != mAutoLoadCount) {
					// Example: with one header, one footer and 20 rows, totalItemCount is 22;
					// reaching the end loads once and records 22, so later scrolls at 22 items do
					// nothing until new rows change the count.
					mAutoLoadCount = totalItemCount;
					startLoadMore();
				}
				if (mScrollListener != null) {
					mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 脚在 setAdapter 之前加入，才能一直排在最后
		if (!mFooterAdded) {
			mFooterAdded = true;
			// The footer text sits in a frame, so hiding the text collapses the footer row while
			// the frame stays registered as the list's footer.
			mFooterFrame = new FrameLayout(getContext());
			mFooterFrame.addView(mFooterView);
			addFooterView(mFooterFrame, null, false);
			mFooterView.setVisibility(mEnablePullLoad ? VISIBLE : GONE);
		}
		super.setAdapter(adapter);
	}

	/** autoLoadMore: 滚动到列表末尾时自动加载更多（需允许加载更多） */
	public void setAdapter(ListAdapter adapter, boolean autoLoadMore) {
		mAutoLoadMore = autoLoadMore;
		setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		mScrollListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Collapses any open header, so turning the pull off leaves nothing showing.
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterView.setVisibility(enable ? VISIBLE : GONE);
		mFooterView.setText(R.string.xlistview_footer_hint_normal);
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
		}
		mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
		}
		mFooterView.setText(R.string.xlistview_footer_hint_normal);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private void setHeaderHeight(int height) {
		// Negative heights from upward drags are clamped to 0.
		mHeaderHeight = Math.max(0, height);
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		lp.height = mHeaderHeight;
		mHeaderContent.setLayoutParams(lp);
	}

	private void startLoadMore() {
		// No load starts while loading is off or while a previous load is still running.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterView.setText(R.string.xlistview_header_hint_loading);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move without a recorded down starts measuring here, giving a delta of 0.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header follows the finger only at the top of the list, and once open it also
			// shrinks on upward drags; dividing by 1.8 damps the pull, e.g. a 90 px drag adds 50
			// px.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (mHeaderHeight > 0 || deltaY > 0)) {
				setHeaderHeight(mHeaderHeight + (int) (deltaY / 1.8f));
				mHeaderHint.setText(mHeaderHeight > mRefreshHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				// Consuming the move keeps the list from scrolling while the header changes
				// height.
				return true;
			}
			break;
		default:
			// Every action other than down and move, including up and cancel, ends the gesture and
			// clears the recorded position.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0 && mHeaderHeight > 0 && !mPullRefreshing) {
				// Past the threshold the header stays at the refresh height until stopRefresh;
				// below it the header snaps back to 0.
				if (mEnablePullRefresh && mHeaderHeight > mRefreshHeight) {
					mPullRefreshing = true;
					mHeaderHint.setText(R.string.xlistview_header_hint_loading);
					setHeaderHeight(mRefreshHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			} else if (getLastVisiblePosition() == getCount() - 1 && mEnablePullLoad) {
				startLoadMore();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
