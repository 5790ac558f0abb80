/*
 * Connects one VIP page to its module. init reads the page arguments from the bundle, and start
 * asks the module for that page's data. The module reports back through the BaseListener
 * callbacks; non-null results are forwarded to the view.
 */
package com.cn.caldevio.onelevelpager.vip;

import android.view.View;

import com.cn.base.BaseListener;
import com.cn.base.BasePersenter;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;

import java.util.List;

public class VipInfoPersenter extends BasePersenter<VipInfoView, VipInfoMoudle> implements BaseListener<List<VIpInfoEntity.DataBean.TypeUrlBean>> {
    /**
     * These strings must match the keys VipInfoFragment.newInstance writes.
     */
    private  final   String ARG_PARAM1 = "url";
    private  final  String ARG_PARAM2 = "position";
    private  final  String ARG_PARAM3 = "id";


    private String mUrl;
    private int mPosition;
    private int mId;


    @Override
    public VipInfoMoudle getMoudel() {
        return new VipInfoMoudle(this);
    }

    @Override
    public void start() {
        // Fields keep their defaults (null url, 0, 0) if init found no bundle. With a null url the
        // module reports an error without making a request.
        mMoudle.getVipTypeData(mUrl,mId,mPosition);
    }

    @Override
    public void init() {
        if (mBundle != null) {
            mUrl = mBundle.getString(ARG_PARAM1);
            mPosition = mBundle.getInt(ARG_PARAM2);
            mId = mBundle.getInt(ARG_PARAM3);
        }
    }

    @Override
    public void onClickListenr(View v) {

    }

    @Override
    public void onRequestSuccess(List<VIpInfoEntity.DataBean.TypeUrlBean> response, String tag) {
        if (response != null) {
            if (mView != null) {
                mView.onData(response);
            }
        }
    }

    /**
     * Errors are not passed to the view, so a failed load leaves the current list unchanged.
     */
    @Override
    public void onRequestError(Throwable error, String tag) {

    }
}
