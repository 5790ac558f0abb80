package com.cn.caldevio.onelevelpager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.caldevio.R;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.onelevelpager.bean.ItemListBean;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.utils.FitScreenUtil;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.widget.AlbTextView;

import java.util.List;

/**
 * Grid cells of a Home/Find section: picture (2:3 posters in three columns, 4:3 in two) and
 * title; the Find grid also shows the play mark on playable items.
 */
public class HomeItemAdapter extends RecyclerView.Adapter<HomeItemAdapter.ViewHolder> {

    private final List<ItemListBean> mList;
    private final int mSpanCount;
    private final boolean mShowPlay;
    private final FinalBitmap fb;
    private HomeItemOnClickListener mListener;

    public HomeItemAdapter(Context context, List<ItemListBean> list, int spanCount) {
        this(context, list, spanCount, false);
    }

    public HomeItemAdapter(Context context, List<ItemListBean> list, int spanCount, boolean showPlay) {
        mList = list;
        mSpanCount = spanCount;
        mShowPlay = showPlay;
        fb = FinalBitmap.create(context);
    }

    public void setListener(HomeItemOnClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ItemListBean bean = mList.get(position);
        FitScreenUtil.setParams(holder.mImage, mSpanCount == 3 ? 3 : 2);
        fb.display(holder.mImage, bean.getVideoPicAdd());
        holder.mTitle.setText(LanguageSwitchUtil.getSwiStringSimple(bean.getTitle()));
        holder.mTitle.setGravity("alb".equals(MyLanguage.getInstance().getLgage()) ? Gravity.RIGHT : Gravity.LEFT);
        boolean playable = !"4".equals(bean.getPagetype()) && !"5".equals(bean.getPagetype());
        holder.mPlay.setVisibility(mShowPlay && playable ? View.VISIBLE : View.GONE);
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
        ImageView mPlay;
        AlbTextView mTitle;

        ViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.home_item_img);
            mPlay = (ImageView) itemView.findViewById(R.id.home_item_play);
            mTitle = (AlbTextView) itemView.findViewById(R.id.home_item_title);
        }
    }
}
