/*
 * Binds each VideoListBean in the list to one row of R.layout.search_item_layout. The cover image
 * is sized through FitScreenUtil and loaded by FinalBitmap from getVideoImage, and the title
 * passes through LanguageSwitchUtil before it is set.
 */
package com.cn.caldevio.floorpager.vod.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.vod.entity.VodBean;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.utils.FitScreenUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @describe: //----爱喜柚使用的推荐视频布局----
 */

public class AiXiYouReCommendAdapter extends CommonAdapter<VodBean.VideoListBean> {

    public AiXiYouReCommendAdapter(Context mContext, List<VodBean.VideoListBean> mDatas) {
        super(mContext, R.layout.search_item_layout, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, VodBean.VideoListBean recommendVideosBean, int position) {
        ImageView picIv = holder.getView(R.id.video_imgae);
        FitScreenUtil.setParams(picIv, 2);
        // The image URL is passed on without a check, unlike RecommendAdapter, which skips empty
        // URLs.
        FinalBitmap.create(mContext).display(picIv, recommendVideosBean.getVideoImage());
        // Null and empty titles both take the else branch, and setting "" there clears any text
        // left on a recycled row.
        if (!TextUtils.isEmpty(recommendVideosBean.getVideoTitle())) {
            holder.setText(R.id.video_title_tv, LanguageSwitchUtil.getSwiStringSimple(recommendVideosBean.getVideoTitle()));
        } else {
            holder.setText(R.id.video_title_tv, "");

        }
    }
}
