/*
 * Connects one day-page fragment to LiveJiemuDetailsModule. start requests the schedule using the
 * channel and day stored in the bundle. A successful response is passed as the program list to the
 * view's setAdapter. Request errors are not forwarded to the view.
 */
package com.cn.caldevio.floorpager.live.persenter;

import android.view.View;

import com.cn.base.BaseListener;
import com.cn.base.BasePersenter;
import com.cn.caldevio.floorpager.live.entity.JieMuListBean;
import com.cn.caldevio.floorpager.live.module.LiveJiemuDetailsModule;
import com.cn.caldevio.floorpager.live.view.LiveJiemuDetailsView;

public class LiveJiemuDetailsPersenter extends BasePersenter<LiveJiemuDetailsView, LiveJiemuDetailsModule> implements BaseListener<JieMuListBean> {
    @Override
    public LiveJiemuDetailsModule getMoudel() {
        // Passes itself as the listener so the module's results arrive in onRequestSuccess and
        // onRequestError.
        return new LiveJiemuDetailsModule(this);
    }

    @Override
    public void start() {
        if (mMoudle != null) {
            mMoudle.getJIeMuData(mBundle.getString("column-chanel"), mBundle.getString("column-day"));
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void onClickListenr(View v) {

    }

    @Override
    public void onRequestError(Throwable throwable) {

    }

    @Override
    public void onRequestSuccess(JieMuListBean mJieMuListBean, String status) {
        if (mView != null) {
            mView.setAdapter(mJieMuListBean.getProgram());
        }
    }
}
