/*
 * Fetches one channel's program list for one day over HTTP and hands the parsed bean to the
 * listener. The response is a JSON object, and its member keyed by the channel string holds the
 * data. The listener is called on success only when the program list is non-empty. It receives a
 * Throwable when the request fails or parsing throws.
 */
package com.cn.caldevio.floorpager.live.module;

import android.text.TextUtils;

import com.cn.base.BaseListener;
import com.cn.base.BaseModule;
import com.cn.caldevio.floorpager.live.entity.JieMuListBean;
import com.cn.caldevio.http.UrlEnum;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import component.net.HttpCallback;
import component.net.HttpParams;
import component.net.HttpTools;

import utils.JsonUtils;

public class LiveJiemuDetailsModule extends BaseModule<JieMuListBean> {
    public LiveJiemuDetailsModule(BaseListener<JieMuListBean> listener) {
        super(listener);
    }

    /**
     * The day is sent unchanged as parameter d; LivePersenter passes yyyyMMdd dates.
     */
    public void getJIeMuData(final String chanel, String day) {
        HttpParams params = new HttpParams();
        params.put("serviceId", "zyapp");
        params.put("c", chanel);
        params.put("d", day);
        HttpTools.get(UrlEnum.LIVE_JIMU_URL.getValue(), params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (!TextUtils.isEmpty(t)) {
                    try {
                        // chanel is final because the callback uses it as the member key; if that
                        // member is missing, optString yields an empty string.
                        JieMuListBean jieMuListBean = JsonUtils.toBean(JieMuListBean.class, NBSJSONObjectInstrumentation.init(t).optString(chanel));
                        // A null or empty program list produces no callback, so the view is
                        // neither filled nor told of an error.
                        if (mListener != null && jieMuListBean.getProgram() != null && jieMuListBean.getProgram().size() != 0) {
                            mListener.onRequestSuccess(jieMuListBean, "Jiemu");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mListener != null) {
                            mListener.onRequestError(new Throwable("获取节目单异常   " + e.toString()));
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                mListener.onRequestError(new Throwable("获取节目单异常   " + strMsg));
            }
        });
    }
}
