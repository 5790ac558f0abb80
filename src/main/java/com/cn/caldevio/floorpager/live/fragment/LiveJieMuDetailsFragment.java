/*
 * Shows one day's program list for one channel inside a pager of days. newInstance stores the
 * channel and day as arguments, the presenter reads them to request data, and the result arrives
 * in setAdapter. setAdapter builds the adapter, scrolls to the program on air and forwards row
 * clicks, tagged with this fragment's page number, to the listener set through setJieMuListener.
 * The owning presenter calls setPage once when it creates the fragment and calls status whenever a
 * day is shown; status clears the row selection on every page except the one last clicked.
 */
package com.cn.caldevio.floorpager.live.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cn.base.BaseMvpFragment;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.live.adapter.JIeMuListAdapter;
import com.cn.caldevio.floorpager.live.entity.JieMuListBean;
import com.cn.caldevio.floorpager.live.listener.JieMuAdapterListener;
import com.cn.caldevio.floorpager.live.module.LiveJiemuDetailsModule;
import com.cn.caldevio.floorpager.live.persenter.LiveJiemuDetailsPersenter;
import com.cn.caldevio.floorpager.live.view.LiveJiemuDetailsView;
import com.cn.caldevio.splash.request.SplashRequest;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LiveJieMuDetailsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@NBSInstrumented
public class LiveJieMuDetailsFragment extends BaseMvpFragment<LiveJiemuDetailsView, LiveJiemuDetailsModule, LiveJiemuDetailsPersenter> implements LiveJiemuDetailsView {
    /**
     * LiuveJiemuDetailsPersenter.start reads these keys back as literal strings, so renaming
     * either key must be matched there.
     */
    private static final String ARG_COLUMN_CHANEL = "column-chanel";
    private static final String ARG_COLUMN_DAY = "column-day";

    private RecyclerView mRecyclerView;

    /**
     * Position of this fragment in the day pager; it is sent with each row click and compared in
     * status.
     */
    private int mPage;
    private JieMuAdapterListener mJieMuListener;
    private JIeMuListAdapter mJIeMuListAdapter;

    public LiveJieMuDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LiveJieMuDetailsFragment.
     */
    public static LiveJieMuDetailsFragment newInstance(String param1, String param2) {
        // param1 is stored as the channel and param2 as the day; the caller passes the day
        // formatted as yyyyMMdd.
        LiveJieMuDetailsFragment fragment = new LiveJieMuDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COLUMN_CHANEL, param1);
        args.putString(ARG_COLUMN_DAY, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_live_jiemu;
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.jiemu_details);
    }

    @Override
    public void initData() {
        // Only the layout manager is set here; the adapter is attached later, when setAdapter
        // receives data.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    public void initListener() {
    }

    public void setPage(int page) {
        this.mPage = page;
    }

    /**
     * page is the page whose row was last clicked. Example: after a click on page 2, showing page
     * 5 calls status(2) on fragment 5, and 5 != 2 clears its selection. Going back to page 2 calls
     * status(2) there, which matches, so that selection is kept.
     */
    public void status(int page) {
        if (mPage != page) {
            restSelect();
        }
    }

    public void setJieMuListener(JieMuAdapterListener jieMuListener) {
        this.mJieMuListener = jieMuListener;
    }

    /**
     * Does nothing until a non-empty data set has created the adapter.
     */
    public void restSelect() {
        if (mJIeMuListAdapter != null) {
            mJIeMuListAdapter.setindex(-9);
            mJIeMuListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public LiveJiemuDetailsPersenter initPresenter() {
        return new LiveJiemuDetailsPersenter();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void setAdapter(List<JieMuListBean.ProgramBean> datas) {
        // A null or empty list leaves the current adapter and its rows unchanged.
        if (datas != null && datas.size() != 0) {
            int layoutId = 0;
            if ("alb".equals(MyLanguage.getInstance().getLgage())) {
                layoutId = R.layout.live_jiemu_details_alb_item;
            } else {
                layoutId = R.layout.live_jiemu_details_item;
            }
            // A new adapter is created on each call, so the selected index starts again at -9.
            mJIeMuListAdapter = new JIeMuListAdapter(mContext, layoutId, datas);
            mRecyclerView.setAdapter(mJIeMuListAdapter);
            mJIeMuListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The position is stored before the listener runs so that this row shows the
                    // highlight and the time-based highlight on other rows disappears.
                    mJIeMuListAdapter.setindex(position);
                    mJIeMuListAdapter.notifyDataSetChanged();
                    if (mJieMuListener != null) {
                        mJieMuListener.onPageItemClickListener(mPage, mJIeMuListAdapter.getDatas().get(position));
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            // Uses the same strict time test as the adapter. Each match calls scrollToPosition, so
            // when several programs match, the last one decides the final position.
            long curTimeStatmp = SplashRequest.getInstance().getCurTime();
            for (int i = 0; i < mJIeMuListAdapter.getItemCount(); i++) {
                if (curTimeStatmp > mJIeMuListAdapter.getDatas().get(i).getSt() && curTimeStatmp < mJIeMuListAdapter.getDatas().get(i).getEt() && mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(i);
                }
            }
        }
    }
}
