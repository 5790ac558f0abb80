/*
 * Binds VideoListBean items to rows of a layout chosen by the caller, and that layout must contain
 * the vod_recommend_video_img_iv and vod_recommend_title_tv views. The cover is loaded through
 * ImageLoader and the title passes through LanguageSwitchUtil.
 */
package com.cn.caldevio.floorpager.vod.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.vod.entity.VodBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import component.imageloader.ImageLoader;

import java.util.List;

public class RecommendAdapter extends CommonAdapter<VodBean.VideoListBean> {
    public RecommendAdapter(Context context, int layoutId, List<VodBean.VideoListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VodBean.VideoListBean videoBean, int position) {
        ImageView picIv = (ImageView) holder.getView(R.id.vod_recommend_video_img_iv);
        // The image load is skipped when the URL is null or empty or when no context is set, and
        // the view is then left as it was.
        if (!TextUtils.isEmpty(videoBean.getVideoImage()) && null != mContext) {
             ImageLoader.getInstance().displayImage(mContext, videoBean.getVideoImage(), picIv);
        }
        // A null or empty title is written as "", so a recycled row does not keep the title of its
        // previous item.
        if (!TextUtils.isEmpty(videoBean.getVideoTitle())) {
            holder.setText(R.id.vod_recommend_title_tv, LanguageSwitchUtil.getSwiStringSimple(videoBean.getVideoTitle()));
        } else {
            holder.setText(R.id.vod_recommend_title_tv, "");
        }

    }
}
