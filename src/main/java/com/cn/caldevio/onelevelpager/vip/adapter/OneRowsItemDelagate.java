/*
 * Binds a catch-all section row. Any item whose model type is none of "6", "1", "2", "4", "5" or
 * "00" is shown as a single large image with a title and an optional tag. The image, the click
 * handler and the tag all come from the first element of the item's info list. With an empty list,
 * the image and click handler are not set on this bind and the tag is hidden.
 */
package com.cn.caldevio.onelevelpager.vip.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.R;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.utils.FitScreenUtil;
import com.cn.caldevio.widget.AlbTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class OneRowsItemDelagate implements ItemViewDelegate<VIpInfoEntity.DataBean.TypeUrlBean> {

    private LayoutInflater mInflater;

    private Context mContext;

    private FinalBitmap mFinalBitmap;

    public OneRowsItemDelagate(LayoutInflater inflater, FinalBitmap finalBitmap, Context context) {
        mFinalBitmap = finalBitmap;
        mInflater = inflater;
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.recycler_item_banner;
    }

    @Override
    public boolean isForViewType(VIpInfoEntity.DataBean.TypeUrlBean item, int position) {
        // Matches by exclusion, so an unknown or null model type also lands here. For example, "3"
        // and "7" match, while "1" does not.
        return !"6".equals(item.getModelType()) && !"1".equals(item.getModelType()) && !"2"
                .equals(item.getModelType()) && !"4".equals(item.getModelType()) && !"5"
                .equals(item.getModelType()) && !"00".equals(item.getModelType());
    }

    @Override
    public void convert(ViewHolder holder, final VIpInfoEntity.DataBean.TypeUrlBean homeModelBean,
                        final int position) {
        // The divider is hidden only for the first row, at position 0.
        holder.setVisible(R.id.home_item_gridview_line, position != 0);
        ImageView itemView = holder.getView(R.id.img_all);
        AlbTextView label = holder.getView(R.id.label);
        label.setText(LanguageSwitchUtil.getSwiStringSimple(homeModelBean.getModelTitle()));
        // Label alignment follows the language, checked on every bind: right for "alb", left
        // otherwise.
        label.setGravity("alb".equals(MyLanguage.getInstance().getLgage()) ? Gravity.RIGHT :
                Gravity.LEFT);

        // This check guards every get(0) below, since an empty info list would make get(0) throw
        // IndexOutOfBoundsException.
        if (homeModelBean.getInfoUrlBeans().size() > 0) {
            FitScreenUtil.setParams(itemView, 1);
            mFinalBitmap.display(itemView, homeModelBean.getInfoUrlBeans().get(0).getVideoImage());
            // The listener is set on the whole row view, so a tap anywhere in the row opens the
            // first info entry.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Enter and exit calls to the event trace engine bracket the click handling.
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // A null list is passed because the entry to open goes straight to eventClick,
                    // along with a fixed label string.
                    HomeItemOnClickListener listener = new HomeItemOnClickListener(mContext, null);
                    listener.eventClick(homeModelBean.getInfoUrlBeans().get(0), "首页-单独大图");
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        // The tag is shown only when the list has a first entry with a non-empty tag name.
        // Otherwise it is hidden, so a recycled row shows no stale tag.
        if (homeModelBean.getInfoUrlBeans().size() > 0
                && !TextUtils.isEmpty(homeModelBean.getInfoUrlBeans().get(0).getTagName())) {
            holder.setText(R.id.tv_tag, homeModelBean.getInfoUrlBeans().get(0).getTagName());
            holder.setVisible(R.id.tv_tag, true);
        } else {
            holder.setVisible(R.id.tv_tag, false);
        }

    }
}
