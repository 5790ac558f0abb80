/*
 * Binds each VIP privilege entry to one list row, loading its image through the shared FinalBitmap
 * loader and showing its content text as the caption.
 */
package com.cn.caldevio.floorpager.mevip.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.mevip.entity.VipEntity;
import com.cn.caldevio.utils.FinalBitmap;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class VipPrivilegeAdapter extends CommonAdapter<VipEntity.DataBean.VipMiseListBean> {

    private FinalBitmap mFinalBitmap;

    public VipPrivilegeAdapter(Context context, FinalBitmap finalBitmap,List<VipEntity.DataBean.VipMiseListBean> datas) {
        super(context, R.layout.me_vip_privilege_item_layout, datas);
        this.mFinalBitmap = finalBitmap;
    }

    @Override
    protected void convert(ViewHolder holder, VipEntity.DataBean.VipMiseListBean vipMiseListBean, int position) {
        ImageView imageView = holder.getView(R.id.privilege_imgae);
        // A null loader skips the image and a null content skips the caption, so those views keep
        // whatever they showed when the row was last bound.
        if(mFinalBitmap!=null) {
            mFinalBitmap.display(imageView, vipMiseListBean.getImage());
        }
        if (vipMiseListBean.getContent() != null) holder.setText(R.id.privilege_imgae_title_tv, vipMiseListBean.getContent());
    }
}
