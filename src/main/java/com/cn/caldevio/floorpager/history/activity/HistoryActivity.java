/*
 * Shows the user's watch history as a vertical list and acts as the HistoryView that
 * HistroyPersenter drives. Once the presenter has loaded records, onSucceedData builds a fresh
 * HistoryAdapter over them and makes a row tap open VodActivity. The presenter then changes the
 * adapter's own list through getHistoryDatas and calls onNotify to redraw it. For edit mode,
 * setSelectLayout toggles the per-row check icons and setSelectVisibily shows or hides the bar
 * holding the select-all and delete buttons.
 */
package com.cn.caldevio.floorpager.history.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.cn.base.BaseMvpActivity;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.history.adapter.HistoryAdapter;
import com.cn.caldevio.floorpager.history.module.HistoryModule;
import com.cn.caldevio.floorpager.history.persenter.HistroyPersenter;
import com.cn.caldevio.floorpager.history.view.HistoryView;
import com.cn.caldevio.floorpager.vod.activity.VodActivity;
import com.cn.caldevio.greendao.bean.HisRecordDbBean;
import com.cn.caldevio.listener.SelectListener;
import com.cn.caldevio.widget.AlbTextView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class HistoryActivity extends BaseMvpActivity<HistoryView, HistoryModule, HistroyPersenter> implements HistoryView {
    private RecyclerView mRecyclerView;
    private LinearLayout mselectLayout;
    private AlbTextView mSelectAll;
    private AlbTextView mDelete;
    private HistoryAdapter mHistoryAdapter;

    @Override
    public int getContentView() {
        // The "alb" language setting picks the right-to-left layout; any other value uses the
        // default one.
        return "alb".equals(MyLanguage.getInstance().getLgage()) ? R.layout.activity_alb_history : R.layout.activity_history;
    }

    @Override
    public void initView() {
        super.initView();
        // Both layouts chosen in getContentView need these ids, because initData and initListener
        // use the fields without null checks.
        mRecyclerView = (RecyclerView) findView(R.id.recyclerview);
        mselectLayout = (LinearLayout) findView(R.id.history_select_layout);
        mSelectAll = (AlbTextView) findView(R.id.history_select_all);
        mDelete = (AlbTextView) findView(R.id.history_select_delete);

    }

    @Override
    public void initData() {

        // The layout manager is set here, ahead of onSucceedData, so the list is ready when the
        // adapter arrives.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initListener() {
        // The activity itself is the click listener for both edit-bar buttons.
        mSelectAll.setOnClickListener(this);
        mDelete.setOnClickListener(this);
    }

    @Override
    public HistroyPersenter initPresenter() {
        return new HistroyPersenter();
    }


    @Override
    public void setSelectVisibily(int visibily) {
        // The null checks make these setters do nothing if the presenter calls them before
        // initView has found the views.
        if (mselectLayout != null) {
            mselectLayout.setVisibility(visibily);
        }
    }

    @Override
    public void setSelectAllText(String text) {
        // Null or empty text is ignored, so the label keeps whatever it showed before.
        if (mSelectAll != null && !TextUtils.isEmpty(text)) {
            mSelectAll.setText(text);
        }
    }

    @Override
    public void setDeleteText(String text) {
        if (mDelete != null && !TextUtils.isEmpty(text)) {
            mDelete.setText(text);
        }
    }


    @Override
    public void onSucceedData(List<HisRecordDbBean> dbBeanList, int layoutId, SelectListener listener) {
        // Each success replaces the adapter, so row icon visibility falls back to the adapter
        // default until setSelectLayout runs again; the listener receives check-icon taps.
        mHistoryAdapter = new HistoryAdapter(this, layoutId, dbBeanList, listener);
        mRecyclerView.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (mHistoryAdapter != null) {
                    // The record is looked up in the adapter's current list, which the presenter
                    // may have shortened by deleting entries.
                    HisRecordDbBean hisRecordDbBean = mHistoryAdapter.getDatas().get(position);
                    // A playlist record opens by its vset id, a single video by its pid.
                    VodActivity.getInstance(hisRecordDbBean.getIsVset() ? hisRecordDbBean.getVsetid() : hisRecordDbBean.getPid(), hisRecordDbBean.getTitle(), hisRecordDbBean.getImg(), hisRecordDbBean.getUpdateVideo(), hisRecordDbBean.getIsVset(), hisRecordDbBean.getIsAixiYou(), hisRecordDbBean.getIsNews(), hisRecordDbBean.getShareUrl(), HistoryActivity.this);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    @Override
    public List<HisRecordDbBean> getHistoryDatas() {
        // Returns null until onSucceedData has created the adapter; otherwise it returns the
        // adapter's live list, which the presenter edits in place.
        return mHistoryAdapter == null ? null : mHistoryAdapter.getDatas();
    }

    @Override
    public void onNotify() {
        if (mHistoryAdapter != null) {
            // A full rebind is used because removals, select-all and flag changes all touch the
            // list without item-level notifications.
            mHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSelectLayout(boolean isShow) {

        if (mHistoryAdapter != null) {
            // Only changes whether each row's check icon is visible; the selection bar is
            // controlled by setSelectVisibily.
            mHistoryAdapter.setShow(isShow);
        }
    }
}
