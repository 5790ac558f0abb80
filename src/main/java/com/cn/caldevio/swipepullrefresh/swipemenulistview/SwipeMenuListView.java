package com.cn.caldevio.swipepullrefresh.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * 行可以左滑露出菜单（SwipeMenuCreator 创建）的 ListView。菜单按钮点击时回调
 * onMenuItemClick(行在 adapter 中的位置, 菜单, 按钮序号)，然后菜单关闭。
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private SwipeMenuLayout mOpenLayout;
	/**
	 * Adapter position of the open row, or -1. getView uses it to restore the open state on
	 * recycled rows.
	 */
	private int mOpenPosition = -1;

	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private SwipeMenuLayout mTouchLayout;
	private boolean mSwiping;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		mOnMenuItemClickListener = onMenuItemClickListener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Every adapter is wrapped so that rows come back as SwipeMenuLayout. Null clears the
		// adapter.
		super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter));
	}

	/** 打开列表第 position 行（含列表头的位置）的菜单 */
	public void smoothOpenMenu(int position) {
		// A row off screen gives an index out of range, so getChildAt returns null and nothing
		// opens.
		View child = getChildAt(position - getFirstVisiblePosition());
		if (child instanceof SwipeMenuLayout) {
			// Only one menu is open at a time.
			closeMenu();
			open((SwipeMenuLayout) child);
		}
	}

	public void closeMenu() {
		if (mOpenLayout != null) {
			mOpenLayout.closeMenu();
		}
		mOpenLayout = null;
		mOpenPosition = -1;
	}

	private void open(SwipeMenuLayout layout) {
		layout.openMenu();
		mOpenLayout = layout;
		mOpenPosition = layout.getPosition();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSwiping = false;
			// A point off any row makes pointToPosition return -1 and the child null, so no row
			// can be swiped.
			View child = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
			mTouchLayout = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
			if (mOpenLayout != null && mTouchLayout != mOpenLayout) {
				// 点在别处：先关掉打开的菜单
				closeMenu();
				// Taking the down event means the rest of this gesture neither scrolls nor clicks.
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			float dy = ev.getY() - mDownY;
			// A swipe needs horizontal travel beyond the touch slop and more than 1.5 times the
			// vertical travel. With a slop of 8, dx -30 and dy 15 qualify; dx -30 and dy 25 do
			// not.
			if (!mSwiping && mTouchLayout != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) * 1.5f) {
				mSwiping = true;
				// A left swipe opens and a right swipe closes. This is decided once per gesture
				// and does not follow the finger.
				if (dx < 0 && !mTouchLayout.isOpen()) {
					closeMenu();
					open(mTouchLayout);
				} else if (dx > 0 && mTouchLayout.isOpen()) {
					closeMenu();
				}
				// The list gets a cancel so it drops its pressed row and any click or scroll it
				// had started.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			if (mSwiping) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Ends the swipe and keeps the up event from reaching the list as a click.
			if (mSwiping) {
				mSwiping = false;
				return true;
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** 把每行包成 SwipeMenuLayout 的适配器 */
	private class SwipeMenuAdapter extends BaseAdapter implements WrapperListAdapter, SwipeMenuLayout.OnItemClick {

		private final ListAdapter mAdapter;

		SwipeMenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
			// Forwards data changes so the list refreshes when the wrapped adapter changes.
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeMenuLayout layout;
			// A recycled layout keeps its menu. The list recycles only within one view type, so
			// the menu still matches the row type.
			if (convertView instanceof SwipeMenuLayout) {
				layout = (SwipeMenuLayout) convertView;
				layout.setContentView(mAdapter.getView(position, layout.getContentView(), parent));
			} else {
				SwipeMenu menu = new SwipeMenu(getContext());
				menu.setViewType(mAdapter.getItemViewType(position));
				// With no creator the menu has no buttons and a width of 0.
				if (mMenuCreator != null) {
					mMenuCreator.create(menu);
				}
				layout = new SwipeMenuLayout(mAdapter.getView(position, null, parent), menu, this);
			}
			layout.setPosition(position);
			if (position == mOpenPosition) {
				layout.openMenu();
				mOpenLayout = layout;
			} else {
				// This layout now shows another row, so it no longer holds the open menu.
				if (layout == mOpenLayout) {
					mOpenLayout = null;
				}
				layout.closeMenu();
			}
			return layout;
		}

		@Override
		public void onItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
			if (mOnMenuItemClickListener != null) {
				// The position is in the wrapped adapter, not counting list headers. The menu
				// closes after the listener returns.
				mOnMenuItemClickListener.onMenuItemClick(layout.getPosition(), menu, index);
			}
			closeMenu();
		}
	}
}
