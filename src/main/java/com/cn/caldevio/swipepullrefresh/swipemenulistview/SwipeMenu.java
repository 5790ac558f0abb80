package com.cn.caldevio.swipepullrefresh.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：按钮列表，由 SwipeMenuCreator 填充
 */
public class SwipeMenu {

	private final Context mContext;
	/**
	 * This is the button order, left to right. getMenuItems returns this list itself, so changing
	 * it changes the menu.
	 */
	private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();
	private int mViewType;

	public SwipeMenu(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public void removeMenuItem(SwipeMenuItem item) {
		mItems.remove(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}

	public SwipeMenuItem getMenuItem(int index) {
		return mItems.get(index);
	}

	public int getViewType() {
		return mViewType;
	}

	/**
	 * Set to the row's adapter view type before the creator runs, so each type can get its own
	 * menu.
	 */
	public void setViewType(int viewType) {
		this.mViewType = viewType;
	}
}
