/*
 * Launch screen that waits for a permission request, shows a splash ad with a per-second
 * countdown, then opens the guidance or main screen. initData reads the saved language and asks
 * for four permissions; grant, denial and never-ask all call startTiming, which posts SPLASH after
 * 2 s. SPLASH reads an ad from AdModule and starts SPLASH_AD ticks, and the last tick calls
 * srartAc. While the splash is not yet shown, onResume fetches ads into AdModule. onPause drops
 * pending messages and onResume reposts them, using isPause, isSplash and mIsTiming as shared
 * state.
 */
package com.cn.caldevio.splash.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.base.BaseActivity;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.RxLogUtils;
import com.cn.zalsavex.RxSPUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.activity.MainActivity;
import com.cn.caldevio.activity.WebViewActivity;
import com.cn.caldevio.ad.AdModule;
import com.cn.caldevio.ad.SplashAdBean;
import com.cn.caldevio.guidance.GuidanceActivity;
import com.cn.caldevio.guoshuang.GuoShuangMD;
import com.cn.caldevio.http.UrlEnum;
import com.cn.caldevio.splash.request.SplashRequest;
import com.cn.caldevio.utils.FinalBitmap;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import component.net.HttpCallback;
import component.net.HttpTools;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import utils.JsonUtils;

@NBSInstrumented
@RuntimePermissions
public class SplashActivity extends BaseActivity {

    /**
     * Seconds of countdown after SPLASH; with 5 the label shows 5, then 4 through 0 one second
     * apart, and reaching 0 navigates on.
     */
    private int mAdTime = 5;
    private ImageView mSplahImage;
    /**
     * Set once SPLASH has been handled; it stops further ad fetches and selects which message
     * onResume reposts.
     */
    private boolean isSplash;
    private String mLanguage;
    private SplashAdBean.DataBean mBean;
    /**
     * While true, the handler ignores both message kinds.
     */
    private boolean isPause;
    private TextView mAdTimeTv;
    /**
     * Keeps the ad link from being opened more than once by repeated taps.
     */
    private boolean mIsStartAd;
    /**
     * Set when a permission callback has started timing, so onResume knows SPLASH should be
     * pending.
     */
    private boolean mIsTiming;

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        super.initView();
        mSplahImage = (ImageView) findView(R.id.splash_image);
        mAdTimeTv = (TextView) findView(R.id.ad_time);
    }

    @Override
    public void initData() {
        String lanuage = RxSPUtils.getString(this, "lanuage");
        mLanguage = lanuage;
        // A missing or empty stored language falls back to "china".
        if (TextUtils.isEmpty(lanuage)) {
            mLanguage = "china";
        }
        SplashRequest.getInstance().init();
        // Each permission outcome starts timing, so the splash proceeds even if every permission
        // is refused.
        SplashActivityPermissionsDispatcher.showToastWithCheck(this);
        //开启全局的activity的生命周期的监听
        GuoShuangMD.getInstance().enableActivityTracking();
    }


    @Override
    public void initListener() {
        mSplahImage.setOnClickListener(this);
    }

    /**
     * The literal 1000001 posted elsewhere in this class equals SPLASH_AD, so
     * removeMessages(SPLASH_AD) also clears those ticks.
     */
    private final int SPLASH = 1000000;
    private final int SPLASH_AD = 1000001;
    private String mAdTimeMsg;

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the countdown tick that onPause removed. It resumes only after the ad has been
        // shown (isSplash).
        if (mAdTime > 0 && isSplash) {
            mHandler.sendEmptyMessageDelayed(1000001, 1000);
        }
        // Restarts the 2 s wait that onPause removed, once timing has begun.
        if (!isSplash && mIsTiming && !mHandler.hasMessages(SPLASH)) {
            // The hasMessages check avoids queuing a second SPLASH while one is still pending.
            mHandler.sendEmptyMessageDelayed(SPLASH, 2000);
        }
        if (!isSplash) {
            // Fetches on each resume until SPLASH has run; ads are only read when SPLASH fires, so
            // a response arriving afterwards is not shown here.
            getAdData();
        }
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        if (mHandler != null) {
            mHandler.removeMessages(SPLASH_AD);
            // Removing both kinds stops the countdown and the screen switch while in the
            // background; onResume reposts them.
            mHandler.removeMessages(SPLASH);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The slide animation is applied on every finish, including the one in srartAc.
        this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case SPLASH:
                        // While paused, SPLASH is dropped and onResume sends it again, because
                        // isSplash is still false. The data fetch is also retried.
                        if (!isPause) {
                            isSplash = true;
                            mBean = AdModule.getInstance().getSplashAdBean();
                            mAdTimeTv.setVisibility(View.VISIBLE);
                            if (mBean != null && mBean.getAdImage() != null) {
                                // Index 1 of getScrren is the screen height, passed on to the
                                // image loader.
                                FinalBitmap.create(SplashActivity.this).displayAdImage(mSplahImage, mBean.getAdImage(), getScrren()[1]);
                            }
                            // The countdown starts even with no ad bean, so the splash always
                            // lasts about 2 s plus mAdTime seconds.
                            mHandler.sendEmptyMessageDelayed(1000001, 1000);
                            mAdTimeTv.setText(mAdTime + " 秒");
                        }
                        break;
                    case SPLASH_AD:
                        if (!isPause) {
                            mAdTime--;
                            mAdTimeTv.setText(mAdTime + " 秒");
                            // When mAdTime reaches 0 no tick is posted, and onResume's mAdTime > 0
                            // check keeps the countdown from restarting.
                            if (mAdTime != 0) {
                                mHandler.sendEmptyMessageDelayed(1000001, 1000);
                            } else {
                                srartAc();
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                // Exceptions are only printed; because the next tick is posted inside the try, a
                // failure before that post ends the countdown.
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Opens the ad page only when an ad with a non-empty link is loaded.
        if (mBean != null && !TextUtils.isEmpty(mBean.getLinkUrl()) && !mIsStartAd) {
            mIsStartAd = true;
            WebViewActivity.launch(this, "", Uri.parse(mBean.getLinkUrl()).toString());
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void srartAc() {
        // An empty "splash" preference routes to GuidanceActivity; any other value routes to
        // MainActivity.
        String splash = RxSPUtils.getString(this, "splash");
        if (TextUtils.isEmpty(splash)) {
            Intent intent = new Intent(SplashActivity.this, GuidanceActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            // The "alb" language opens MainActivity with index 4; every other language uses 0.
            intent.putExtra("index", "alb".equals(mLanguage) ? 4 : 0);
            startActivity(intent);
            //更换当前语言
            MyLanguage.getInstance().setLgage(mLanguage);
        }
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    //开始计时
    private void startTiming() {
        mIsTiming = true;
        mHandler.sendEmptyMessageDelayed(SPLASH, 2000);
    }

    //获取屏幕信息
    private int[] getScrren() {
        // Returns [width, height] from the default display; only the height is used.
        int[] xy = new int[2];
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //  宽
        int width = wm.getDefaultDisplay().getWidth();
        //  高
        int height = wm.getDefaultDisplay().getHeight();
        xy[0] = width;
        xy[1] = height;
        return xy;
    }

    private void getAdData() {
        HttpTools.get(UrlEnum.SPLASH_AD_URL.getValue(), new HttpCallback() {
            @Override
            public void onSuccess(String strMsg) {
                super.onSuccess(strMsg);
                try {
                    SplashAdBean splashAdBean = JsonUtils.toBean(SplashAdBean.class, strMsg);
                    // A null or empty ad list leaves AdModule unchanged.
                    if (splashAdBean == null || splashAdBean.getData() == null || splashAdBean.getData().size() == 0) {
                        return;
                    }
                    for (SplashAdBean.DataBean dataBean : splashAdBean.getData()) {
                        // Ads whose type1 is "0" become content ads; any other value, null
                        // included, becomes a splash ad.
                        if ("0".equals(dataBean.getType1())) {
                            AdModule.getInstance().addContentAd(dataBean);
                        } else {
                            AdModule.getInstance().addSplashAd(dataBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RxLogUtils.e("SplashActivity", e);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A failed request only calls super, so the splash runs on without an ad.
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which calls showToast, denied or notAsk.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);


    }

    @NeedsPermission({
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void showToast() {
        //5秒钟，计时
        startTiming();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void denied() {
        //无权限处理
        startTiming();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void notAsk() {
        //无权限处理
        startTiming();
    }
}
