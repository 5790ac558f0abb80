package com.cn.caldevio.swipepullrefresh.swipemenulistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * SwipeMenuListView 的一行：原来的行视图，加右侧的菜单按钮（打开时行内容左移露出菜单）
 */
class SwipeMenuLayout extends FrameLayout {

	interface OnItemClick {
		void onItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index);
	}

	private View mContentView;
	private final LinearLayout mMenuView;
	private final SwipeMenu mMenu;
	private int mPosition;
	private boolean mOpen;

	/**
	 * Builds one button per item, in order. For example, widths 180 and 120 give a 300 px menu
	 * pinned to the right edge.
	 */
	SwipeMenuLayout(View contentView, SwipeMenu menu, final OnItemClick click) {
		super(contentView.getContext());
		mMenu = menu;
		setContentView(contentView);
		mMenuView = new LinearLayout(getContext());
		mMenuView.setOrientation(LinearLayout.HORIZONTAL);
		int total = 0;
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			SwipeMenuItem item = menu.getMenuItem(i);
			LinearLayout button = new LinearLayout(getContext());
			button.setOrientation(LinearLayout.VERTICAL);
			button.setGravity(Gravity.CENTER);
			if (item.getBackground() != null) {
				button.setBackground(item.getBackground());
			}
			if (item.getIcon() != null) {
				ImageView iv = new ImageView(getContext());
				iv.setImageDrawable(item.getIcon());
				button.addView(iv);
			}
			if (item.getTitle() != null) {
				TextView tv = new TextView(getContext());
				tv.setText(item.getTitle());
				tv.setGravity(Gravity.CENTER);
				if (item.getTitleSize() > 0) {
					tv.setTextSize(item.getTitleSize());
				}
				if (item.getTitleColor() != 0) {
					tv.setTextColor(item.getTitleColor());
				}
				button.addView(tv);
			}
			// Copied to a final so that each listener reports its own button index.
			final int index = i;
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					click.onItemClick(SwipeMenuLayout.this, mMenu, index);
				}
			});
			mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
			total += item.getWidth();
		}
		addView(mMenuView, new LayoutParams(total, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		// Hidden while closed, so the menu neither shows behind the content nor takes taps.
		mMenuView.setVisibility(INVISIBLE);
	}

	View getContentView() {
		return mContentView;
	}

	/**
	 * Recycled row views come through here too. The content goes in at index 0, so the menu is
	 * drawn over it.
	 */
	void setContentView(View contentView) {
		if (mContentView == contentView) {
			return;
		}
		if (mContentView != null) {
			removeView(mContentView);
		}
		mContentView = contentView;
		ViewGroup.LayoutParams lp = contentView.getLayoutParams();
		// A fixed positive height is kept. Anything else (match_parent, wrap_content or none)
		// becomes wrap_content.
		int h = lp != null && lp.height > 0 ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
		addView(contentView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
		// Reapplies the open offset so new content matches the current state.
		contentView.setTranslationX(mOpen ? -menuWidth() : 0);
	}

	int getPosition() {
		return mPosition;
	}

	void setPosition(int position) {
		mPosition = position;
	}

	boolean isOpen() {
		return mOpen;
	}

	private int menuWidth() {
		// The constructor calls setContentView before mMenuView is set, hence the null check that
		// gives 0.
		return mMenuView == null ? 0 : mMenuView.getLayoutParams().width;
	}

	void openMenu() {
		mOpen = true;
		mMenuView.setVisibility(VISIBLE);
		// Shifts the content left by exactly the menu width, which exposes the menu.
		mContentView.setTranslationX(-menuWidth());
	}

	void closeMenu() {
		mOpen = false;
		mMenuView.setVisibility(INVISIBLE);
		mContentView.setTranslationX(0);
	}
}
