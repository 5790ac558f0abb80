/*
 * Binds a VIP privilege section row in a multi-type list. The delegate claims rows whose modelType
 * is "00". It sets the row's divider and title, then fills a nested four-column grid with a new
 * VipPrivilegeAdapter over the section's privilege entries. The row layout depends on the current
 * language.
 */
package com.cn.caldevio.onelevelpager.vip.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.mevip.adapter.VipPrivilegeAdapter;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Row delegate for model type "00" (added by VipInfoMoudle for users who are not VIP): a titled grid
 * of the VIP privileges, four to a row.
 */
public class VipPrivilegeItemDelagate implements ItemViewDelegate<VIpInfoEntity.DataBean.TypeUrlBean> {

    private LayoutInflater mInflater;
    private FinalBitmap mFinalBitmap;
    private Context mContext;

    public VipPrivilegeItemDelagate(LayoutInflater inflater, FinalBitmap finalBitmap, Context context) {
        mInflater = inflater;
        mFinalBitmap = finalBitmap;
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        // The "alb" language gets its own row layout; every other language uses the common one.
        return "alb".equals(MyLanguage.getInstance().getLgage()) ? R.layout
                .vip_recycler_item_common_alb : R.layout.vip_recycler_item_common;
    }

    @Override
    public boolean isForViewType(VIpInfoEntity.DataBean.TypeUrlBean item, int position) {
        // Only the model type decides this; the position is not used, so a "00" section matches
        // anywhere in the list.
        return "00".equals(item.getModelType());
    }

    @Override
    public void convert(ViewHolder holder, VIpInfoEntity.DataBean.TypeUrlBean homeModelBean, int position) {
        // The divider is hidden on the first row only, so nothing is drawn above the top of the
        // list.
        holder.setVisible(R.id.home_item_gridview_line, position != 0);
        // A null or empty title becomes an empty label; anything else goes through
        // LanguageSwitchUtil.getSwiStringSimple.
        if (!TextUtils.isEmpty(homeModelBean.getModelTitle())) {
            holder.setText(R.id.label, LanguageSwitchUtil.getSwiStringSimple(homeModelBean.getModelTitle()));
        } else {
            holder.setText(R.id.label, "");
        }
        RecyclerView itemView = holder.getView(R.id.normal_gridview);
        // Nested scrolling is off so the inner grid moves with the outer list instead of taking
        // scroll gestures.
        itemView.setNestedScrollingEnabled(false);
        // A new layout manager and adapter are made on every bind, so a recycled row shows the new
        // section's entries.
        itemView.setLayoutManager(new GridLayoutManager(mContext, 4));
        itemView.setAdapter(new VipPrivilegeAdapter(mContext, mFinalBitmap, homeModelBean.getMiseListBeans()));
    }
}
