/*
 * Renders the VIP charge plans as a selectable list. The row at the selected index gets the
 * highlighted background and time colour, and every other row gets the plain style. Each row shows
 * the current price and a struck-through original price, both prefixed with the currency string.
 */
package com.cn.caldevio.floorpager.mevip.adapter;

import android.content.Context;
import android.graphics.Paint;

import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.mevip.entity.VipEntity;
import com.cn.caldevio.widget.AlbTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class VipPurchaseAdapter extends CommonAdapter<VipEntity.DataBean.ChargeListBean> {

    /**
     * Position of the highlighted plan, 0 by default so the first plan starts selected; setIndex
     * only stores it, so a row changes style only when it is next bound.
     */
    private int mIndex = 0;

    public VipPurchaseAdapter(Context context, List<VipEntity.DataBean.ChargeListBean> datas) {
        super(context, R.layout.me_vip_item_layout, datas);
    }

    public void setIndex(int positiong){
        this.mIndex = positiong;
    }

    @Override
    protected void convert(ViewHolder holder, VipEntity.DataBean.ChargeListBean chargeListBean, int position) {
         // Both branches set the background and the time colour, so a recycled row never keeps the
         // style of its previous position.
         if(mIndex==position){
             holder.setBackgroundRes(R.id.vip_item_layout,R.drawable.me_vip_item_style);
             holder.setTextColor(R.id.vip_purchase_time, mContext.getResources().getColor(R.color.text_color_4));
         }else{
             holder.setBackgroundRes(R.id.vip_item_layout,R.drawable.me_vip_item_style_1);
             holder.setTextColor(R.id.vip_purchase_time, mContext.getResources().getColor(R.color.text_color_2));
         }
        if(mContext!=null){
             holder.setText(R.id.vip_price,mContext.getResources().getString(R.string.money)+chargeListBean.getCurrentPrice());
         }
        AlbTextView albTextView = ((AlbTextView)holder.getView(R.id.vip_original_price));
        // Paint.setFlags replaces every existing paint flag on this view with the strike-through
        // flag alone.
        albTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG ); ;//中划线
        albTextView.setText(mContext.getResources().getString(R.string.money)+chargeListBean.getOriginalPrice());
         if (chargeListBean.getContent() != null)
         holder.setText(R.id.vip_purchase_time,chargeListBean.getContent());
    }
}
