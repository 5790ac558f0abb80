package com.cn.caldevio.onelevelpager.vip.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.caldevio.R;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.utils.FitScreenUtil;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.widget.AlbTextView;

import java.util.List;

/**
 * Grid cells of a VIP section (model types "2" and "4"): picture (posters in three columns, 4:3 in
 * two) and title.
 */
public class VipItemAdapter extends RecyclerView.Adapter<VipItemAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private final FinalBitmap mFinalBitmap;
    private final List<VIpInfoEntity.DataBean.InfoUrlBean> mList;
    private final int mSpanCount;
    private HomeItemOnClickListener mListener;

    public VipItemAdapter(LayoutInflater inflater, FinalBitmap finalBitmap, List<VIpInfoEntity.DataBean.InfoUrlBean> list, int spanCount) {
        mInflater = inflater;
        mFinalBitmap = finalBitmap;
        mList = list;
        mSpanCount = spanCount;
    }

    public void setListener(HomeItemOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.home_item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        VIpInfoEntity.DataBean.InfoUrlBean bean = mList.get(position);
        FitScreenUtil.setParams(holder.mImage, mSpanCount == 3 ? 3 : 2);
        mFinalBitmap.display(holder.mImage, bean.getVideoImage());
        holder.mTitle.setText(LanguageSwitchUtil.getSwiStringSimple(bean.getTitle()));
        holder.mTitle.setGravity("alb".equals(MyLanguage.getInstance().getLgage()) ? Gravity.RIGHT : Gravity.LEFT);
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
