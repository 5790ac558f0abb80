/*
 * Binds each purchased-video item to a row, using the layout id the caller passes in. Each row
 * loads the item's image through FinalBitmap and shows its title after LanguageSwitchUtil converts
 * it.
 */
package com.cn.caldevio.floorpager.mepurchase.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.R;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;
import com.cn.caldevio.utils.FinalBitmap;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MePuchaseAdapter extends CommonAdapter<VIpInfoEntity.DataBean.InfoUrlBean> {

    public MePuchaseAdapter(Context context,List<VIpInfoEntity.DataBean.InfoUrlBean> datas,int layoutId) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, VIpInfoEntity.DataBean.InfoUrlBean dataBean, int i) {

        FinalBitmap.create(mContext).display((ImageView) viewHolder.getView(R.id.vod_recommend_video_img_iv),dataBean.getVideoImage());

        // An empty or null title still sets "" so that a recycled row does not keep the previous
        // item's title.
        if(!TextUtils.isEmpty(dataBean.getTitle())){
            viewHolder.setText(R.id.vod_recommend_title_tv, LanguageSwitchUtil.getSwiStringSimple(dataBean.getTitle()));
        }else{
            viewHolder.setText(R.id.vod_recommend_title_tv, "");
        }
    }


}
