/*
 * Binds a section item whose model type is "5" as a titled block with a vertical list of its info
 * entries. Each bind builds a new vertical LinearLayoutManager and a new VipPubAdapter over the
 * item's info list. It then gives the adapter a HomeItemOnClickListener over that same list. One
 * SpacesItemDecoration with spacing 20 is shared by every row this delegate binds.
 */
package com.cn.caldevio.onelevelpager.vip.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.R;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.onelevelpager.decoration.SpacesItemDecoration;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;
import com.cn.caldevio.utils.FinalBitmap;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PubItemDelagate implements ItemViewDelegate<VIpInfoEntity.DataBean.TypeUrlBean> {

    private LayoutInflater mInflater;
    private FinalBitmap mFinalBitmap;
    private SpacesItemDecoration mSpacesItemDecoration;
    private Context mContext;

    public PubItemDelagate(LayoutInflater inflater, FinalBitmap finalBitmap, Context context) {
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
        return "5".equals(item.getModelType());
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
        // Nested scrolling is turned off so the inner list does not take part in the outer list's
        // nested scrolling.
        itemView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        itemView.setLayoutManager(layoutManager);
        // Vertical here, while the horizontal delegate uses the same layout ids with a horizontal
        // manager.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        // Created once on the first bind. Its spacing of 20 differs from the 10 used by the
        // horizontal row.
        if (mSpacesItemDecoration == null) {
            mSpacesItemDecoration = new SpacesItemDecoration(20);

        }
        // Remove before add, so a recycled RecyclerView never carries this shared decoration
        // twice.
        itemView.removeItemDecoration(mSpacesItemDecoration);
        itemView.addItemDecoration(mSpacesItemDecoration);


        // A new adapter on each bind, so the list always shows the info entries of the item now
        // bound.
        VipPubAdapter mVipPubAdapter = new VipPubAdapter(mInflater, mFinalBitmap, homeModelBean
                .getInfoUrlBeans());
        itemView.setAdapter(mVipPubAdapter);
        // Uses the delegate's own context, while the grid and horizontal delegates pass the
        // application context.
        HomeItemOnClickListener listener = new HomeItemOnClickListener(mContext, homeModelBean
                .getInfoUrlBeans());
        mVipPubAdapter.setListener(listener);
    }
}
