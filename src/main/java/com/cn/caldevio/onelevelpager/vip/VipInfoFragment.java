/*
 * Shows one VIP category page as a vertical list of mixed sections, with pull-to-refresh to reload
 * it. newInstance packs the page's url, id and position into the arguments, and the presenter
 * reads them back. A refresh calls presenter.start(); the presenter then delivers a section list
 * through onData. Each delivery builds a fresh multi-type adapter from seven item delegates and
 * swaps it into the RecyclerView. The inflater and FinalBitmap made in initData are passed to
 * every delegate, so initData must run before onData.
 */
package com.cn.caldevio.onelevelpager.vip;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.cn.base.BaseMvpFragment;
import com.cn.caldevio.R;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;
import com.cn.caldevio.onelevelpager.vip.adapter.HorizontalItemDelagate;
import com.cn.caldevio.onelevelpager.vip.adapter.OneRowsItemDelagate;
import com.cn.caldevio.onelevelpager.vip.adapter.PubItemDelagate;
import com.cn.caldevio.onelevelpager.vip.adapter.SlideshowItemDelagate;
import com.cn.caldevio.onelevelpager.vip.adapter.ThreeRowsItemDelagate;
import com.cn.caldevio.onelevelpager.vip.adapter.TwoRowsItemDelagate;
import com.cn.caldevio.onelevelpager.vip.adapter.VipInfoAdapter;
import com.cn.caldevio.onelevelpager.vip.adapter.VipPrivilegeItemDelagate;
import com.cn.caldevio.utils.FinalBitmap;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class VipInfoFragment extends BaseMvpFragment<VipInfoView, VipInfoMoudle, VipInfoPersenter> implements VipInfoView {

    private static final String ARG_PARAM1 = "url";
    private static final String ARG_PARAM2 = "position";
    private static final String ARG_PARAM3 = "id";


    private String mTypeUrl;
    private String MInfoUrl;
    private RecyclerView mRecyclerView;
    private VipInfoAdapter mVipInfoAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private LayoutInflater mInflater;
    private FinalBitmap mFinalBitmap;

    /**
     * The bundle keys must match the literal strings that VipInfoPersenter.init reads ("url",
     * "position", "id"). Position matters downstream: position 0 is the page that may get the
     * extra VIP privilege section.
     */
    public static VipInfoFragment newInstance(String url, int id, int position) {
        VipInfoFragment fragment = new VipInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, url);
        args.putInt(ARG_PARAM2, position);
        args.putInt(ARG_PARAM3, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_vip_info;
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = findView(R.id.vip_recycler_view);
        mSmartRefreshLayout = findView(R.id.refreshLayout);
    }

    @Override
    public void initData() {
        // Lays the sections out in one vertical column, one row per section in the adapter's list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mSmartRefreshLayout.setRefreshHeader(new WaterDropHeader(mContext));
        // Load-more is enabled but marked finished at once, and no load-more listener is set.
        // Pull-to-refresh is therefore the only way to reload this page.
        mSmartRefreshLayout.setRefreshFooter(new FalsifyFooter(mContext));
        mSmartRefreshLayout.setEnableAutoLoadmore(true);
        mSmartRefreshLayout.setDragRate(0.8f);
        mSmartRefreshLayout.setLoadmoreFinished(true);


        // Both objects are shared by every item delegate built in onData, so they must exist
        // before the first list arrives.
        mInflater = LayoutInflater.from(mContext);
        mFinalBitmap = FinalBitmap.create(mContext);
    }

    @Override
    public void initListener() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The presenter can be null before initPresenter has run; in that case the refresh
                // only closes the header.
                if (mPresenter != null) {
                    mPresenter.start();
                }
                // Closes the header after 1000 ms whatever the request does, because onData gives
                // no signal back to the refresh layout.
                refreshlayout.finishRefresh(1000);
            }
        });

    }

    @Override
    public VipInfoPersenter initPresenter() {
        return new VipInfoPersenter();
    }

    /**
     * A null list is ignored and leaves any earlier adapter on screen. Each non-null list gets a
     * new VipInfoAdapter with all seven delegates registered, rather than an update to the old
     * one.
     */
    @Override
    public void onData(List<VIpInfoEntity.DataBean.TypeUrlBean> list) {

        if (list != null) {
            mVipInfoAdapter = new VipInfoAdapter(mContext, list);

            //轮播图
            mVipInfoAdapter.addItemViewDelegate(new SlideshowItemDelagate(mInflater, mFinalBitmap, mContext));
            //横向水平列表
            mVipInfoAdapter.addItemViewDelegate(new HorizontalItemDelagate(mInflater, mFinalBitmap, mContext));
            //三行一列
            mVipInfoAdapter.addItemViewDelegate(new ThreeRowsItemDelagate(mInflater, mFinalBitmap, mContext));
            //一行一列
            mVipInfoAdapter.addItemViewDelegate(new OneRowsItemDelagate(mInflater, mFinalBitmap, mContext));
            //两行一列
            mVipInfoAdapter.addItemViewDelegate(new TwoRowsItemDelagate(mInflater, mFinalBitmap, mContext));
            //横幅

            mVipInfoAdapter.addItemViewDelegate(new PubItemDelagate(mInflater, mFinalBitmap, mContext));
            //Vip 特权
            mVipInfoAdapter.addItemViewDelegate(new VipPrivilegeItemDelagate(mInflater, mFinalBitmap, mContext));

            // Replaces any adapter from an earlier refresh.
            mRecyclerView.setAdapter(mVipInfoAdapter);

        }
    }
}
