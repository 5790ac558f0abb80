package com.cn.caldevio.onelevelpager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.caldevio.R;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.onelevelpager.bean.ShooterBean;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.utils.FitScreenUtil;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.widget.AlbTextView;

import java.util.List;

/**
 * Grid cells of the shooter feed: picture and title.
 */
public class ShooterItemAdapter extends RecyclerView.Adapter<ShooterItemAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private final FinalBitmap mFinalBitmap;
    private final List<ShooterBean.DataBean> mList;
    private final int mSpanCount;
    private HomeItemOnClickListener mListener;

    public ShooterItemAdapter(LayoutInflater inflater, FinalBitmap finalBitmap, List<ShooterBean.DataBean> list, int spanCount) {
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
        ShooterBean.DataBean bean = mList.get(position);
        FitScreenUtil.setParams(holder.mImage, mSpanCount);
        mFinalBitmap.display(holder.mImage, bean.getVideoPicAdd());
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
