/*
 * Binds a section item whose model type is "1" as a titled block holding a horizontally scrolling
 * list of the item's info entries. Each bind builds a new horizontal LinearLayoutManager and a new
 * VipHorAdapter over the item's info list. It then gives that adapter a HomeItemOnClickListener
 * built over the same list. One SpacesItemDecoration instance is kept per delegate and reused by
 * every row it binds.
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
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.onelevelpager.decoration.SpacesItemDecoration;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;
import com.cn.caldevio.utils.FinalBitmap;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class HorizontalItemDelagate implements ItemViewDelegate<VIpInfoEntity.DataBean.TypeUrlBean> {

    private LayoutInflater mInflater;
    private FinalBitmap mFinalBitmap;
    /**
     * Created on the first bind and shared by every row this delegate binds, so the
     * remove-then-add step below always finds the same instance.
     */
    private SpacesItemDecoration mSpacesItemDecoration;
    private Context mContext;

    public HorizontalItemDelagate(LayoutInflater inflater, FinalBitmap finalBitmap, Context context) {
        mFinalBitmap = finalBitmap;
        mInflater = inflater;
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        // Reads the current language on each call. "alb" picks the _alb layout variant, and any
        // other value, null included, picks the common one.
        return "alb".equals(MyLanguage.getInstance().getLgage()) ? R.layout
                .vip_recycler_item_common_alb : R.layout.vip_recycler_item_common;
    }

    @Override
    public boolean isForViewType(VIpInfoEntity.DataBean.TypeUrlBean item, int position) {
        return "1".equals(item.getModelType());
    }

    @Override
    public void convert(ViewHolder holder, VIpInfoEntity.DataBean.TypeUrlBean homeModelBean, int
            position) {

        // The divider is hidden only for the row at adapter position 0. For example, positions 0,
        // 1 and 2 give hidden, shown and shown.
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
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        if (mSpacesItemDecoration == null) {
            mSpacesItemDecoration = new SpacesItemDecoration(10);

        }

        // Removing first keeps this decoration on the RecyclerView at most once. Without it, a
        // recycled view bound again would get the decoration added a second time and its gaps
        // doubled.
        itemView.removeItemDecoration(mSpacesItemDecoration);
        itemView.addItemDecoration(mSpacesItemDecoration);


        // A new adapter on every bind means the inner list always shows the info list of the item
        // now bound, never a recycled row's old data.
        VipHorAdapter mHomeHorAdapter = new VipHorAdapter(mInflater, mFinalBitmap, homeModelBean
                .getInfoUrlBeans());

        itemView.setAdapter(mHomeHorAdapter);


        // The listener is built with the application context and the same info list the adapter
        // shows.
        HomeItemOnClickListener listener = new HomeItemOnClickListener(AppContext.getInstance(),
                homeModelBean.getInfoUrlBeans());
        mHomeHorAdapter.setListener(listener);
    }
}
