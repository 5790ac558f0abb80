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
import com.cn.caldevio.onelevelpager.bean.ItemListBean;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.widget.AlbTextView;

import java.util.List;

/**
 * Rows of a vertical Home list (section type "5"): picture beside the title and the length.
 */
public class HomePubAdapter extends RecyclerView.Adapter<HomePubAdapter.ViewHolder> {

    private final List<ItemListBean> mList;
    private final FinalBitmap fb;
    private HomeItemOnClickListener mListener;

    public HomePubAdapter(Context context, List<ItemListBean> list) {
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
        ItemListBean bean = mList.get(position);
        fb.display(holder.mImage, bean.getVideoPicAdd());
        holder.mTitle.setText(LanguageSwitchUtil.getSwiStringSimple(bean.getTitle()));
        holder.mInfo.setText(duration(bean.getDuration()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(null, v, position, 0);
                }
            }
        });
    }

    /** Seconds as m:ss (e.g. "620" -> "10:20"); anything else as it is. */
    static String duration(String seconds) {
        if (TextUtils.isEmpty(seconds) || !TextUtils.isDigitsOnly(seconds)) {
            return seconds == null ? "" : seconds;
        }
        int s = Integer.parseInt(seconds);
        return (s / 60) + ":" + (s % 60 < 10 ? "0" : "") + (s % 60);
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
