/*
 * Fetches playback details for one video id. It signs a GET request with the server time, a
 * version number, a key and a hashed device id, and sends it asynchronously. The JSON body is
 * parsed into a VodPlayerBean and handed to the listener with type "vod". Each call cancels the
 * previous request held in mVdnCall, so only the latest request is kept.
 */
package com.cn.caldevio.floorpager.vod.playcontrol;

import android.text.TextUtils;

import com.cn.base.BaseListener;
import com.cn.base.BaseModule;
import com.cn.zalsavex.RxLogUtils;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.floorpager.vod.playcontrol.entity.VodPlayerBean;
import com.cn.caldevio.http.UrlEnum;
import com.cn.caldevio.splash.request.SplashRequest;
import com.cn.caldevio.utils.MD5;
import com.cn.caldevio.utils.VdnMD5;

import component.net.Call;
import component.net.HttpParams;
import component.net.HttpTools;
import component.net.retrofit.Callback;
import component.net.retrofit.Response;

import utils.JsonUtils;
import utils.NetUtils;

public class VodPlayModule extends BaseModule<VodPlayerBean> {

    /**
     * Last request sent; held so the next call can cancel it before starting a new one.
     */
    private Call<String> mVdnCall;

    public VodPlayModule(BaseListener<VodPlayerBean> listener) {
        super(listener);
    }


    /**
     * An empty id is reported to the listener at once, and no request is made.
     */
    public void requestVodVdnInfo(final String pid) {
        if (TextUtils.isEmpty(pid)) {
            if (mListener != null) {
                mListener.onRequestError(new Throwable("视频ID为空"));
            }
            return;
        }


        if (mVdnCall != null) {
            mVdnCall.cancel();
        }
        HttpParams params = new HttpParams();
        // tsp and vn are sent in the query and also fed into the vc signature, so both places must
        // use the same values.
        long tsp = SplashRequest.getInstance().getServerTime();
        String uid = MD5.generateOriAndroidId(AppContext.getInstance());
        int vn = 1;
        String staticKey = "YOUR_VDN_STATIC_KEY";
        params.put("client", "androidapp");
        params.put("pid", pid);
        params.put("tsp", String.valueOf(tsp));
        params.put("vn", String.valueOf(vn));
        params.put("uid", uid);
        // Network type: "w" on Wi-Fi, "m" on mobile data, empty otherwise; Wi-Fi is checked first.
        params.put("wlan", NetUtils.isWifiConnected(AppContext.getInstance()) ? "w"
                : NetUtils.isMobileConnected(AppContext.getInstance()) ? "m" : "");
        // request signature built from timestamp, version, key and device id
        params.put("vc", VdnMD5.mdkeMd5WithUid(tsp, vn, staticKey, uid));

        mVdnCall = HttpTools.get(UrlEnum.VOD_VDN_URL.getValue(), String.class, params);
        mVdnCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // With no listener the body is not read at all. An empty body is reported as an
                // error. A null parsed bean gets no callback, and a parse exception is only
                // logged, so the listener hears nothing in those two cases.
                if (mListener != null) {
                    String t = response.body();
                    if (TextUtils.isEmpty(t)) {
                        mListener.onRequestError(new Throwable("数据为空"));
                    } else {
                        try {
                            VodPlayerBean bean = JsonUtils.toBean(VodPlayerBean.class, t);
                            if (bean != null) {
                                // The bean is tagged with the pid this request was made for, which
                                // the anonymous callback captures from the final parameter.
                                bean.setVideoId(pid);
                                mListener.onRequestSuccess(bean, "vod");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            RxLogUtils.e(e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mListener != null) {
                    mListener.onRequestError(t);
                }

            }
        });

    }

}
