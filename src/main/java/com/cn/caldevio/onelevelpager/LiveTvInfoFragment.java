/*
 * Shows one category's channels in a two-column grid inside a pull-to-refresh layout. The URL
 * comes from getInstance, or from the arguments when the fragment is rebuilt. onCreateView binds
 * the views, sets up the grid and the refresh layout, asks the presenter to load that URL and then
 * wires the refresh. Each loadDataFirst callback installs a new adapter and click listener over
 * the returned list, and a pull-to-refresh repeats the same load.
 */
package com.cn.caldevio.onelevelpager;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseComponentFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cn.caldevio.R;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.onelevelpager.adapter.LiveTvInfoAdapter;
import com.cn.caldevio.onelevelpager.bean.LiveChinaInfoBean;
import com.cn.caldevio.onelevelpager.decoration.GridSpacingItemDecoration;
import com.cn.caldevio.onelevelpager.modle.LiveChinaInfoPresenter;
import com.cn.caldevio.onelevelpager.modle.LiveChinaInfoView;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class LiveTvInfoFragment extends BaseComponentFragment<LiveChinaInfoPresenter> implements LiveChinaInfoView {


    @BindView(R.id.recy)
    RecyclerView mRecycleView;
    private View mRootView;
    Unbinder unbinder;
    String mUrl;

    private RefreshLayout refreshLayout;

    /**
     * The URL is kept in a field and in arguments, so a fragment the system recreates after
     * process death can read it back.
     */
    public static LiveTvInfoFragment getInstance(String url) {
        LiveTvInfoFragment liveTvInfoFragment = new LiveTvInfoFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        liveTvInfoFragment.setArguments(args);
        liveTvInfoFragment.mUrl = url;
        return liveTvInfoFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The field wins when present; otherwise the "url" argument is used. With neither, null is
        // passed on to the presenter.
        if (mUrl == null && getArguments() != null) {
            mUrl = getArguments().getString("url");
        }
        mRootView = inflater.inflate(R.layout.fragment_live_tv_info, container, false);
        // Binding must come before initView, which uses mRecycleView.
        unbinder = ButterKnife.bind(this, mRootView);
        initView();
        initData();
        initAction();
        return mRootView;
    }

    private void initView() {
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(mContext));
        refreshLayout.setRefreshFooter(new FalsifyFooter(mContext));
        refreshLayout.setEnableAutoLoadmore(true);//开启自动加载功能（非必须）
        refreshLayout.setDragRate(0.8f);//显示下拉高度/手指真实下拉高度=阻尼效果
        // Load-more is marked finished from the start, and the onLoadmore listener below is empty,
        // so only pull-to-refresh reloads.
        refreshLayout.setLoadmoreFinished(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        // The decoration's first argument matches the grid's 2 spans; 20 and true are passed to it
        // as they stand.
        mRecycleView.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
    }

    private void initData() {
        mPresenter.loadDataFirst(mUrl);
    }

    private void initAction() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
                // The header is closed after a fixed 1000 ms, whether or not the reload has
                // finished.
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
        // A new adapter replaces the old one on every load, including after a refresh. The click
        // listener gets the same list, so item positions match.
        LiveTvInfoAdapter mAdapter = new LiveTvInfoAdapter(getActivity(), list);
        mRecycleView.setAdapter(mAdapter);
        //设置监听
        HomeItemOnClickListener listener = new HomeItemOnClickListener(getActivity(), list, 1);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
