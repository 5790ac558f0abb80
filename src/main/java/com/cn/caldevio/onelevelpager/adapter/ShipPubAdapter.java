package com.cn.caldevio.onelevelpager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.caldevio.R;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.onelevelpager.bean.ShipBean;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.widget.AlbTextView;

import java.util.List;

/**
 * Rows of a vertical section of the ship index (type "13"): picture beside the title.
 */
public class ShipPubAdapter extends RecyclerView.Adapter<ShipPubAdapter.ViewHolder> {

    private final List<ShipBean.DataBean.ListBean.ItemsBean> mList;
    private final FinalBitmap fb;
    private HomeItemOnClickListener mListener;

    public ShipPubAdapter(Context context, List<ShipBean.DataBean.ListBean.ItemsBean> list) {
        mList = list;
        fb = FinalBitmap.create(context);
    }

    public void setListener(HomeItemOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int res = "alb".equals(MyLanguage.getInstance().getLgage()) ? R.layout.home_item_pub_alb : R.layout.home_item_pub;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ShipBean.DataBean.ListBean.ItemsBean bean = mList.get(position);
        fb.display(holder.mImage, bean.getImgUrl());
        holder.mTitle.setText(LanguageSwitchUtil.getSwiStringSimple(bean.getTitle()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(null, v, position, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        AlbTextView mTitle;

        ViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.home_item_img);
            mTitle = (AlbTextView) itemView.findViewById(R.id.home_item_title);
        }
    }
}
