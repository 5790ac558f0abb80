/*
 * Callback interface, extending BaseView, through which display values reach a membership screen:
 * text fields, a name colour as an int, and two lists of nested VipEntity beans. The pay and
 * onSingleLayoutVisibility calls carry no arguments, so the implementing view decides what they
 * do.
 */
package com.cn.caldevio.floorpager.mevip.view;

import com.cn.base.BaseView;
import com.cn.caldevio.floorpager.mevip.entity.VipEntity;

import java.util.List;

public interface MeVipView extends BaseView {
    void setVipName(String vip_name);

    void setVipEndTime(String end_time);

    void setVipNameColor(int color);

    void onSingleLayoutVisibility();

    void setSingleVideoImage(String image);

    void setSingleVideoTitle(String title);

    void setSingleVideoEndTime(String end_date);

    void setSingleVideoPrice(String sub_price);

    void setSingleVideoPurchase(String purchase);

    void pay();

    void setVipLayoutTitle(String title);

    void setVipPurchaseData(List<VipEntity.DataBean.ChargeListBean> purchases_list);

    void setVipPrivilegeLayoutTitle(String tile);

    void SetVipPurchase(String vip_group_name);

    void setSingleLayoutTitle(String title);

    void setVipPrivileData(List<VipEntity.DataBean.VipMiseListBean> vip_mise_list);
}
