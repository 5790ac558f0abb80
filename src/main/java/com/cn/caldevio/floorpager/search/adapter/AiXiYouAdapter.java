/*
 * Binds one AiXiYou search result to a row of the shared search_item_layout, filling in its
 * thumbnail, title and play count. CommonAdapter calls convert for each shown position, passing
 * the DataBean from the list given to the constructor.
 */
package com.cn.caldevio.floorpager.search.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.search.entity.AiXiYouSearchBean;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.widget.AlbTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AiXiYouAdapter extends CommonAdapter<AiXiYouSearchBean.DataBean> {


    public AiXiYouAdapter( Context context, List<AiXiYouSearchBean.DataBean> datas) {
        super(context, R.layout.search_item_layout, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AiXiYouSearchBean.DataBean data, int position) {
        FinalBitmap.create(mContext).display((ImageView) holder.getView(R.id.video_imgae), data.getThumbpath());
        // An empty or null title writes an empty string, so a reused row does not keep an older
        // row's title. Otherwise Html.fromHtml turns any markup into plain text before the
        // conversion.
        if(!TextUtils.isEmpty(data.getTitle())){
            String title = String.valueOf(Html.fromHtml(data.getTitle()));
            holder.setText(R.id.video_title_tv, LanguageSwitchUtil.getSwiStringSimple(title));
        }else{
            holder.setText(R.id.video_title_tv, "");
        }
        AlbTextView albTextView = holder.getView(R.id.video_num_tv);
        // The count view is made visible on every bind here, because VideoAdapter binds the same
        // layout without setting this view.
        albTextView.setVisibility(View.VISIBLE);
        String num = "";
        // When the app language is "china", the suffix is the zh string as it stands; otherwise it
        // is the ar string after conversion. For example, a play count of 120 shows as 120
        // followed by that suffix.
        if("china".equals(MyLanguage.getInstance().getLgage())) {
            num = mContext.getResources().getString(R.string.zh_vidoe_play_num);
        }else{
            num = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_vidoe_play_num));
        }
        albTextView.setText(data.getPlaycount()+num);
    }
}
