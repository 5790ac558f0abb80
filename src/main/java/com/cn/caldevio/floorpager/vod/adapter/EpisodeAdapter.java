/*
 * Numbers each episode row from its adapter position, starting at 1. The row whose position equals
 * mindex is coloured text_color_4 and every other row text_color_2; the episode bean itself is
 * never read.
 */
package com.cn.caldevio.floorpager.vod.adapter;

import android.content.Context;

import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.vod.entity.VodBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class EpisodeAdapter extends CommonAdapter<VodBean.VideoListBean> {
    /**
     * Starts at -9, which no adapter position can equal, so no row is highlighted until setIndex
     * is called.
     */
    private int mindex = -9;

    public EpisodeAdapter(Context context, List<VodBean.VideoListBean> datas) {
        super(context, R.layout.episode_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VodBean.VideoListBean videoBean, int position) {
        holder.setText(R.id.episode_tv, position + 1 + "");
        if (position == mindex) {
            holder.setTextColor(R.id.episode_tv, mContext.getResources().getColor(R.color.text_color_4));
        } else {
            holder.setTextColor(R.id.episode_tv, mContext.getResources().getColor(R.color.text_color_2));
        }
    }

    /**
     * Only stores the index; rows change colour when convert next runs for them, so callers must
     * refresh the adapter afterward.
     */
    public void setIndex(int i) {
        this.mindex = i;
    }
}
