/*
 * Issues the HTTP requests behind live playback and reports each outcome to the BaseListener given
 * at construction. Each success carries a tag of "VDN", "lock" or "url", so one listener can tell
 * the replies apart. requestLiveVdnInfo and requestCopyRightInfo build query parameters signed
 * from the server time, a device id and the network type. Each keeps its pending Call in a field,
 * so a repeated request cancels the earlier one. dealEncryptData runs after a VDN reply is parsed:
 * it stores the amode flag and a clock value in PlayManage, then always signals "url" so the
 * caller can start playback.
 */
package com.cn.caldevio.floorpager.live.playcontrol;

import android.text.TextUtils;

import com.cn.base.BaseListener;
import com.cn.base.BaseModule;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.floorpager.live.playcontrol.entity.VdnLiveHLSBean;
import com.cn.caldevio.http.UrlEnum;
import com.cn.caldevio.manage.PlayManage;
import com.cn.caldevio.splash.request.SplashRequest;
import com.cn.caldevio.utils.CRequest;
import com.cn.caldevio.utils.MD5;
import com.cn.caldevio.utils.VdnMD5;

import component.net.Call;
import component.net.HttpParams;
import component.net.HttpTools;
import component.net.retrofit.Callback;
import component.net.retrofit.Response;

import java.util.Map;

import utils.NetUtils;

public class LiveModule extends BaseModule<String> {

    /**
     * The pending VDN request is kept so the next requestLiveVdnInfo call can cancel it, which
     * leaves at most one of these in flight from this module.
     */
    private Call<String> mVdnCall;
    /**
     * The pending request from requestCopyRightInfo, cancelled in the same way when that method is
     * called again.
     */
    private Call<String> mLockBackCall;

    public LiveModule(BaseListener<String> listener) {
        super(listener);
    }

    /**
     * 获取视频地址信息
     */
    public void requestLiveVdnInfo(String id) {
        // A null or empty id is reported through onRequestError and no network call is made.
        if (TextUtils.isEmpty(id)) {
            if (mListener != null) {
                mListener.onRequestError(new Throwable("播放视频id为空"));
            }
            return;
        }
        // The old call is cancelled before the field is replaced, so an earlier reply cannot reach
        // the listener after a newer request.
        if (mVdnCall != null) {
            mVdnCall.cancel();
        }
        String url = UrlEnum.LIVE_VDN_URL.getValue();
        HttpParams params = new HttpParams();
        // The same tsp value is sent as a parameter and fed into the vc signature below, so both
        // must come from this one read.
        long tsp = SplashRequest.getInstance().getServerTime();
        String uid = MD5.generateOriAndroidId(AppContext.getInstance());
        String staticKey = "VDN_STATIC_KEY_PLACEHOLDER";

        params.put("client", "androidapp");
        params.put("channel", id);
        params.put("tsp", String.valueOf(tsp));
        params.put("vn", "1");
        params.put("uid", uid);
        // wlan is "w" when Wi-Fi is connected, otherwise "m" on mobile data, otherwise empty;
        // Wi-Fi wins if both report connected.
        params.put("wlan", NetUtils.isWifiConnected(AppContext.getInstance()) ? "w" : NetUtils
                .isMobileConnected(AppContext.getInstance()) ? "m" : "");
        // vc is derived by VdnMD5 from the same tsp and uid sent above, with the version 1 that
        // matches vn.
        params.put("vc", VdnMD5.mdkeMd5WithUid(tsp, 1, staticKey, uid));

        mVdnCall = HttpTools.get(url, String.class, params);
        mVdnCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                String t = response.body();
                // A null or empty body counts as an error, so onRequestSuccess with tag "VDN" only
                // ever receives non-empty text.
                if (mListener != null && !TextUtils.isEmpty(t)) {
                    mListener.onRequestSuccess(t, "VDN");
                } else {
                    if (mListener != null) {
                        mListener.onRequestError(new Throwable("获取数据异常"));
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport failures pass the original Throwable through unchanged.
                if (mListener != null) {
                    mListener.onRequestError(t);
                }
                //            请求失败
            }
        });
    }

    /**
     * 获取转码或版权信息
     */
    public void requestCopyRightInfo(String id,int startTime) {
        // Building the parameters and enqueuing are wrapped together, so any exception thrown
        // there reaches the listener as an error instead of propagating to the caller.
        try {
            if (mLockBackCall != null) {
                mLockBackCall.cancel();
            }
            HttpParams params = new HttpParams();

            long tsp = SplashRequest.getInstance().getServerTime();
            String uid = MD5.generateOriAndroidId(AppContext.getInstance());
            String staticKey = "VDN_STATIC_KEY_PLACEHOLDER";

            // Unlike the VDN request, client is "android" here, id is not checked for emptiness,
            // and starttime is the int written as a decimal string.
            params.put("client", "android");
            params.put("channel", id);
            params.put("starttime", startTime+"");
            params.put("tsp", String.valueOf(tsp));
            params.put("vn", "1");
            params.put("uid", uid);
            params.put("wlan", NetUtils.isWifiConnected(AppContext.getInstance()) ? "w" : NetUtils
                    .isMobileConnected(AppContext.getInstance()) ? "m" : "");
            params.put("vc", VdnMD5.mdkeMd5WithUid(tsp, 1, staticKey, uid));

            mLockBackCall = HttpTools.get(UrlEnum.LIVE_LOCK_BACK_URL.getValue(), String.class, params);
            mLockBackCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // An exception while reading the body is reported with the same generic error
                    // as an empty body.
                    try {
                        String t = response.body();
                        if (mListener != null && !TextUtils.isEmpty(t)) {
                            mListener.onRequestSuccess(t, "lock");
                        } else {
                            if (mListener != null) {
                                mListener.onRequestError(new Throwable("获取数据异常"));
                            }
                        }
                    } catch (Exception e) {
                        if (mListener != null) {
                            mListener.onRequestError(new Throwable("获取数据异常"));
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable err) {
                    if (mListener != null) {
                        mListener.onRequestError(err);
                    }
                }
            });
        }catch (Exception e){
            if (mListener!=null){
                mListener.onRequestError(e);
            }
        }

    }

    /**
     * 处理VDN加密数据
     */
    public void dealEncryptData(VdnLiveHLSBean mVdnBean) {
        // A null bean does nothing at all, and no "url" callback follows.
        if (mVdnBean != null) {
            final String hls1 = mVdnBean.getHls1();
            String flv5 = mVdnBean.getFlv5();
            if(!TextUtils.isEmpty(hls1)){
                // Only the query of hls1 is parsed. amode equal to "1" turns VDN mode on, and any
                // other value or a missing key turns it off. A null map leaves the mode as it was.
                Map<String, String> map = CRequest.URLRequest(hls1);
                if(map!=null){
                    String mode = map.get("amode");
                    PlayManage.getInstance().setVdnModeOpen("1".equals(mode));
                }
            }
            if (!TextUtils.isEmpty(flv5)) {
                // flv5 is fetched as plain text with no parameters; the body is expected to hold
                // the time as {"GT":"digits"}.
                Call<String> Server_Time_Call = HttpTools.get(flv5, String.class, null);
                Server_Time_Call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            String result = response.body();
                            String server_time = "";
                            // Every branch of this callback stores a server time, with 0 as the
                            // fallback for an empty body, a missing marker, an empty value or any
                            // exception. Non-digit text or a null body throws and is caught below.
                            if (result.isEmpty()) {
                                PlayManage.getInstance().setServerTime(0);
                            } else if (result.indexOf("{\"GT\":\"") != -1) {
                                String gt = "{\"GT\":\"";
                                // Example: for the body {"GT":"12345"}, the start index is just
                                // past the seven-character marker and the end index is the first
                                // quote-brace, giving "12345", which is parsed and stored.
                                server_time = result.substring(result.indexOf(gt) + gt.length(),
                                        result.indexOf("\"}"));//计算服务器时间
                                if (server_time.isEmpty() || server_time.isEmpty())
                                    PlayManage.getInstance().setServerTime(0);
                                else
                                    PlayManage.getInstance().setServerTime(Long.parseLong(server_time));
                            } else {
                                PlayManage.getInstance().setServerTime(0);
                            }
                        } catch (Exception e) {
                            PlayManage.getInstance().setServerTime(0);
                        }
                        // "url" is sent with an empty body whether or not the clock was read; it
                        // tells the listener to choose a stream address.
                        if (mListener != null) {
                            mListener.onRequestSuccess("", "url");
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        PlayManage.getInstance().setServerTime(0);
                        if (mListener != null) {
                            mListener.onRequestSuccess("", "url");
                        }
                    }
                });

            }else {
                // Without flv5 the clock is set to 0 and "url" fires at once, on the caller's
                // thread.
                PlayManage.getInstance().setServerTime(0);
                if (mListener != null) {
                    mListener.onRequestSuccess("", "url");
                }
            }
        }
    }
}
