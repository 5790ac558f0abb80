// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout interface (old "Loadmore" names): the members the app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshLayout setDragRate(float rate);

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setEnableAutoLoadmore(boolean enable);

    /** true: all data is loaded, load-more no longer fires. */
    RefreshLayout setLoadmoreFinished(boolean finished);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadmore();

    RefreshLayout finishLoadmore(int delayed);

    /** Starts refreshing as if pulled: shows the header and calls the refresh listener. */
    boolean autoRefresh();

    /** Starts loading more as if pulled up: shows the footer and calls the load-more listener. */
    boolean autoLoadmore();

    boolean isRefreshing();

    boolean isLoading();

    boolean isLoadmoreFinished();

    ViewGroup getLayout();
}
