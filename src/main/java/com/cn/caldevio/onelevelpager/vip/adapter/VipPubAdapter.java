/*
 * Builds the rows of a vertical VIP list through CellAdapter, showing each video's picture and
 * title. The info text is overridden to show the item's tag.
 */
package com.cn.caldevio.onelevelpager.vip.adapter;

import android.view.LayoutInflater;

import com.cn.caldevio.onelevelpager.adapter.CellAdapter;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.List;

/**
 * Rows of a vertical VIP list (model type "5"): picture beside the title and the item's tag.
 */
public class VipPubAdapter extends CellAdapter<VIpInfoEntity.DataBean.InfoUrlBean> {

    public VipPubAdapter(LayoutInflater inflater, FinalBitmap finalBitmap, List<VIpInfoEntity.DataBean.InfoUrlBean> list) {
        // Unlike the grid and strip adapters, this one takes its layout from pubLayout().
        super(finalBitmap, list, pubLayout(), 0, VIpInfoEntity.DataBean.InfoUrlBean::getVideoImage, VIpInfoEntity.DataBean.InfoUrlBean::getTitle);
    }

    @Override
    protected String info(VIpInfoEntity.DataBean.InfoUrlBean bean) {
        // A null tag shows as an empty string; other tags go through
        // LanguageSwitchUtil.getSwiStringSimple.
        return bean.getTagName() == null ? "" : LanguageSwitchUtil.getSwiStringSimple(bean.getTagName());
    }
}
