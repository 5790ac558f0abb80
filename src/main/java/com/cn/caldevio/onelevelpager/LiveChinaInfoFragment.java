/*
 * Shows one list page for a single URL. The inherited presenter fetches the URL, and its
 * loadDataFirst callback installs a LiveChinaAdapter with a HomeItemOnClickListener over the same
 * list. onCreateView runs initView, initData and initAction in that order, because the data
 * callback and the listeners need refreshLayout and mListView found first. Pull-to-refresh repeats
 * the load, and load-more is switched off.
 */
package com.cn.caldevio.onelevelpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import base.BaseComponentFragment;

import com.cn.caldevio.R;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.onelevelpager.adapter.LiveChinaAdapter;
import com.cn.caldevio.onelevelpager.bean.LiveChinaInfoBean;
import com.cn.caldevio.onelevelpager.modle.LiveChinaInfoPresenter;
import com.cn.caldevio.onelevelpager.modle.LiveChinaInfoView;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class LiveChinaInfoFragment extends BaseComponentFragment<LiveChinaInfoPresenter>
        implements LiveChinaInfoView {

    private ListView mListView;
    private View mRootView;
    private RefreshLayout refreshLayout;
    private String mUrl;

    public static LiveChinaInfoFragment getInstance(String url) {
        LiveChinaInfoFragment fragment = new LiveChinaInfoFragment();
        // The URL is kept in arguments as well, so a fragment recreated by the system can read it.
        fragment.mUrl = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_live_china_info, container, false);
        initView();
        initData();
        initAction();
        return mRootView;
    }

    public void initView() {
        refreshLayout = (RefreshLayout)mRootView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(mContext));
        refreshLayout.setRefreshFooter(new FalsifyFooter(mContext));
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setDragRate(0.8f);
        // Load-more is marked finished from the start, so pulling up does not ask for further
        // pages.
        refreshLayout.setLoadmoreFinished(true);

        mListView = (ListView) mRootView.findViewById(R.id.live_china_list_view);
    }

    private void initData() {
        // mUrl is null when the system re-created the fragment without getInstance, so it is read
        // back from the arguments. A fragment with neither passes null on to the presenter.
        if (mUrl == null && getArguments() != null) {
            mUrl = getArguments().getString("url");
        }

        mPresenter.loadDataFirst(mUrl);
    }

    public void initAction() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();

                // The refresh animation closes after 1000 ms, no matter when the reload finishes.
                refreshlayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }
        });
    }

    @Override
    public void loadDataFirst(List<LiveChinaInfoBean> list) {
        // Every load, including each refresh, builds a new adapter and listener for the new list
        // rather than updating the old ones.
        LiveChinaAdapter mAdapter = new LiveChinaAdapter(getActivity(), list);
        mListView.setAdapter(mAdapter);
        HomeItemOnClickListener listener = new HomeItemOnClickListener(getActivity(), list, 0);
        mAdapter.setListener(listener);
    }

    @Override
    public void loadDataError(String msg) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

}
