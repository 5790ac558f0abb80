/*
 * Binds a section item whose model type is "2" as a titled three-column grid of its info entries.
 * Each bind builds a new 3-span GridLayoutManager and a VipItemAdapter given the same column
 * count. It then hands the adapter a HomeItemOnClickListener over the item's info list. One
 * GridSpacingItemDecoration is shared by all rows this delegate binds.
 */
package com.cn.caldevio.onelevelpager.vip.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.R;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.onelevelpager.decoration.GridSpacingItemDecoration;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;
import com.cn.caldevio.utils.FinalBitmap;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ThreeRowsItemDelagate implements ItemViewDelegate<VIpInfoEntity.DataBean.TypeUrlBean> {


    private LayoutInflater mInflater;
    private FinalBitmap mFinalBitmap;
    /**
     * Created on the first bind and then reused, so remove-then-add on a recycled grid finds the
     * same instance.
     */
    private GridSpacingItemDecoration mGridSpacingItemDecoration;
    private Context mContext;

    public ThreeRowsItemDelagate(LayoutInflater inflater, FinalBitmap finalBitmap, Context
            context) {
        mFinalBitmap = finalBitmap;
        mInflater = inflater;
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        // The layout is picked from the current language at each call: the _alb variant for "alb",
        // the common layout otherwise.
        return "alb".equals(MyLanguage.getInstance().getLgage()) ? R.layout
                .vip_recycler_item_common_alb : R.layout.vip_recycler_item_common;
    }

    @Override
    public boolean isForViewType(VIpInfoEntity.DataBean.TypeUrlBean item, int position) {
        return "2".equals(item.getModelType());
    }

    @Override
    public void convert(ViewHolder holder, VIpInfoEntity.DataBean.TypeUrlBean homeModelBean, int
            position) {
        // The divider is hidden only for the row at position 0.
        holder.setVisible(R.id.home_item_gridview_line, position != 0);

        // With an empty title the label is cleared so a recycled view shows no earlier text.
        if (!TextUtils.isEmpty(homeModelBean.getModelTitle())) {
            holder.setText(R.id.label, LanguageSwitchUtil.getSwiStringSimple(homeModelBean
                    .getModelTitle()));
        } else {
            holder.setText(R.id.label, "");
        }

        RecyclerView itemView = holder.getView(R.id.normal_gridview);
        itemView.setNestedScrollingEnabled(false);
        // The span count of 3 must agree with the decoration's first argument and the adapter's
        // last argument below. Change all three together.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        itemView.setLayoutManager(layoutManager);
        // A vertical grid fills 3 entries per row. For example, 7 entries give rows of 3, 3 and 1.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        if (mGridSpacingItemDecoration == null) {
            // The first argument repeats the 3 columns, and 20 is the spacing.
            mGridSpacingItemDecoration = new GridSpacingItemDecoration(3, 20, true);

        }
        // Remove before add, so the shared decoration sits on a rebound grid at most once rather
        // than stacking its spacing.
        itemView.removeItemDecoration(mGridSpacingItemDecoration);
        itemView.addItemDecoration(mGridSpacingItemDecoration);

        VipItemAdapter mVipItemAdapter = new VipItemAdapter(mInflater, mFinalBitmap, homeModelBean
                .getInfoUrlBeans(), 3);
        itemView.setAdapter(mVipItemAdapter);

        // Built with the application context and the same info list the adapter shows.
        HomeItemOnClickListener listener = new HomeItemOnClickListener(AppContext.getInstance(),
                homeModelBean.getInfoUrlBeans());
        mVipItemAdapter.setListener(listener);


    }
}
