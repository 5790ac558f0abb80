/*
 * Shows live channels in a grid, choosing a mirrored item layout when the language is "alb" and
 * falling back through two image fields for the logo. Titles and programmes pass through
 * LanguageSwitchUtil before display. A tap reports the holder's current position to the listener
 * set after construction.
 */
package com.cn.caldevio.onelevelpager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.caldevio.R;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.onelevelpager.bean.LiveChinaInfoBean;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.widget.AlbTextView;

import java.util.List;

import component.imageloader.ImageLoader;

/**
 * 电视直播频道网格：台标/图片、频道名、当前节目；点击交给 HomeItemOnClickListener 打开直播页
 */
public class LiveTvInfoAdapter extends RecyclerView.Adapter<LiveTvInfoAdapter.ViewHolder> {
    private final Context mContext;
    private final List<LiveChinaInfoBean> mList;
    private HomeItemOnClickListener mListener;

    public LiveTvInfoAdapter(Context context, List<LiveChinaInfoBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setListener(HomeItemOnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is picked when a holder is created, so holders made before a language change
        // keep the layout of that time.
        int res = "alb".equals(MyLanguage.getInstance().getLgage()) ? R.layout.live_tv_info_alb_item : R.layout.live_tv_info_item;
        return new ViewHolder(LayoutInflater.from(mContext).inflate(res, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LiveChinaInfoBean bean = mList.get(position);
        // Uses image when it is non-empty, else channelImgUrl; for example, an empty image with a
        // set channelImgUrl loads the latter.
        String image = !TextUtils.isEmpty(bean.getImage()) ? bean.getImage() : bean.getChannelImgUrl();
        // When both are empty, no load is started for this holder.
        if (!TextUtils.isEmpty(image)) {
            ImageLoader.getInstance().displayImage(mContext, image, holder.mImage);
        }
        // Null titles show as empty text instead of reaching the converter.
        holder.mTitle.setText(bean.getTitle() == null ? "" : LanguageSwitchUtil.getSwiStringSimple(bean.getTitle()));
        holder.mProgram.setText(bean.getProgram() == null ? "" : LanguageSwitchUtil.getSwiStringSimple(bean.getProgram()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // getAdapterPosition reads the position at tap time, so items inserted or
                    // removed after binding are accounted for; it returns NO_POSITION (-1) while
                    // the item is being removed.
                    mListener.onItemClick(null, v, holder.getAdapterPosition(), 0);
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
        AlbTextView mProgram;

        ViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.live_tv_image);
            mTitle = (AlbTextView) itemView.findViewById(R.id.live_tv_title);
            mProgram = (AlbTextView) itemView.findViewById(R.id.live_tv_program);
        }
    }
}
