package com.cn.caldevio.swipepullrefresh.pullrefresh;

import android.view.View;

/**
 * Simple Interface to allow direct access to setting the Empty View on an
 * AdapterView.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Calls the method in AdapterView that is used to set an empty view, but
	 * makes it public for PullToRefresh to use.
	 * 
	 * @param emptyView
	 *            - View to set
	 */
	public void setEmptyViewInternal(View emptyView);

	/**
	 * Should call PullToRefreshBase.setEmptyView() which will then call
	 * setEmptyViewInternal()
	 * 
	 * @param emptyView
	 *            - View to set
	 */
	public void setEmptyView(View emptyView);

}
