/*
 * Binds one video search item to a row of search_item_layout, loading the image link into the
 * thumbnail and showing the title as plain text. The play-count view is left as the layout sets
 * it.
 */
package com.cn.caldevio.floorpager.search.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.search.entity.VideoSearchBean;
import com.cn.caldevio.utils.FinalBitmap;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class VideoAdapter extends CommonAdapter<VideoSearchBean.ListBean.ItemsBean> {

    public VideoAdapter(Context context, List<VideoSearchBean.ListBean.ItemsBean> datas) {
        super(context, R.layout.search_item_layout, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VideoSearchBean.ListBean.ItemsBean data, int position) {
        FinalBitmap.create(mContext).display((ImageView) holder.getView(R.id.video_imgae), data.getIMAGELINK());
        // An empty or null title clears the text, so a reused row shows no stale title. Otherwise
        // HTML markup is stripped before the language conversion.
        if(!TextUtils.isEmpty(data.getDRETITLE())){
            String title = String.valueOf(Html.fromHtml(data.getDRETITLE()));
            holder.setText(R.id.video_title_tv, LanguageSwitchUtil.getSwiStringSimple(title));
        }else{
            holder.setText(R.id.video_title_tv, "");
        }
    }
}
