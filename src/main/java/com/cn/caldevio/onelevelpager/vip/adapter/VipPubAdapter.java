package com.cn.caldevio.onelevelpager.vip.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.caldevio.R;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.widget.AlbTextView;

import java.util.List;

/**
 * Rows of a vertical VIP list (model type "5"): picture beside the title and the item's tag.
 */
public class VipPubAdapter extends RecyclerView.Adapter<VipPubAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private final FinalBitmap mFinalBitmap;
    private final List<VIpInfoEntity.DataBean.InfoUrlBean> mList;
    private HomeItemOnClickListener mListener;

    public VipPubAdapter(LayoutInflater inflater, FinalBitmap finalBitmap, List<VIpInfoEntity.DataBean.InfoUrlBean> list) {
        mInflater = inflater;
        mFinalBitmap = finalBitmap;
        mList = list;
    }

    public void setListener(HomeItemOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int res = "alb".equals(MyLanguage.getInstance().getLgage()) ? R.layout.home_item_pub_alb : R.layout.home_item_pub;
        return new ViewHolder(mInflater.inflate(res, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        VIpInfoEntity.DataBean.InfoUrlBean bean = mList.get(position);
        mFinalBitmap.display(holder.mImage, bean.getVideoImage());
        holder.mTitle.setText(LanguageSwitchUtil.getSwiStringSimple(bean.getTitle()));
        holder.mInfo.setText(bean.getTagName() == null ? "" : LanguageSwitchUtil.getSwiStringSimple(bean.getTagName()));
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
        AlbTextView mInfo;

        ViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.home_item_img);
            mTitle = (AlbTextView) itemView.findViewById(R.id.home_item_title);
            mInfo = (AlbTextView) itemView.findViewById(R.id.home_item_info);
        }
    }
}
