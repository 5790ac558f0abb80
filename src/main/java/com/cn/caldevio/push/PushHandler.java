/*
 * Wraps the push SDK's PushAgent. A single shared instance, created on first request, holds the
 * application context. register asks for a device token, logs success or failure, and routes
 * incoming messages to MyPushIntentService.
 */
package com.cn.caldevio.push;

import android.content.Context;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.common.UmLog;

/**
 * 友盟推送
 */
public class PushHandler {
    private Context mContext;
    private static final String TAG = "PushHandler";
    private static PushHandler handler;
    private PushAgent mPushAgent;

    public PushHandler(Context context) {
        // The application context is kept, so the cached instance does not hold on to whichever
        // activity first asked for it.
        mContext = context.getApplicationContext();
        mPushAgent = PushAgent.getInstance(mContext);
        mPushAgent.setDebugMode(true);
    }

    /**
     * Not synchronized; the first caller's context creates the instance, and contexts from later
     * calls are ignored.
     */
    public static PushHandler getInstance(Context context) {
        if (handler == null) {
            handler = new PushHandler(context);
        }
        return handler;
    }

    public void register() {
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                UmLog.i(TAG, "device token: " + deviceToken);

            }

            @Override
            public void onFailure(String s, String s1) {
                UmLog.i(TAG, "register failed: " + s + " " + s1);
            }
        });
        //消息回调，配置自定义消息处理逻辑
        mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
    }

}
