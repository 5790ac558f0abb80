/*
 * Plays a live channel full screen, without the schedule or day tabs. The static launcher applies
 * the same network and extra checks before starting it, and initView shows loading. initData
 * resolves localized share labels, builds a LivingFullPersenter on the play area and starts the
 * channel from the intent at once. Lifecycle, configuration and back events are forwarded to that
 * presenter, and the player callbacks hide loading, show localized toasts or open and close the
 * share popup. initListener relies on initData having run, because it uses mPersenter without a
 * null check.
 */
package com.cn.caldevio.floorpager.live.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.cn.base.BaseActivity;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.RxNetUtils;
import com.cn.zalsavex.ToastTools;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.live.playcontrol.LivingFullPersenter;
import com.cn.caldevio.share.SharePopupwindow;
import com.ixtato.play.listener.VideoCallBack;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import utils.NetUtils;

/**
 * 全屏直播页面
 */
@NBSInstrumented()
public class LiveFullActivity extends BaseActivity implements VideoCallBack {

    /**
     * 进入本界面的方法
     *
     * @param context
     */
    public static void getInstance(String chanel,String chanelId,String title,String shareUrl,String shareImag,Context context) {
        //判断网络状态
        if (!NetUtils.isNetworkConnected(context)) {
            // When offline, only a localized network toast is shown: the zh string for "china",
            // otherwise the ar string passed through LanguageSwitchUtil.getSwiStringSimple.
            String withOut="";
            if("china".equals(MyLanguage.getInstance().getLgage())){
                withOut=context.getResources().getString(R.string.zh_network_exception);
            }else{
                withOut=LanguageSwitchUtil.getSwiStringSimple(context.getResources().getString(R.string.ar_network_exception));
            }
            ToastTools.showShort( context,withOut);
        }else {
            // Launch needs a non-empty chanel and chanelId and a non-null title; the share group
            // passes when any one of shareUrl, shareImag or context is non-null.
            if(!TextUtils.isEmpty(chanel)&&!TextUtils.isEmpty(chanelId)&&title!=null&&(shareUrl!=null||shareImag!=null||context!=null)) {
                Intent intent = new Intent(context, LiveFullActivity.class);
                intent.putExtra("chanel",chanel);
                intent.putExtra("chanelId",chanelId);
                intent.putExtra("title",title);
                intent.putExtra("shareUrl",shareUrl);
                intent.putExtra("shareImag",shareImag);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 播放视图
     */
    private RelativeLayout mPlayView;
    /**
     * 播放器创建类
     */
    private LivingFullPersenter mPersenter;
    /**
     * 分享弹出框
     */
    private SharePopupwindow mPopupwindow;

    /**
     * 分享标题
     */
    private String mShareTitle;
    /**
     * 分享成功
     */
    private String mShareComplete;
    /**
     * 分享错误
     */
    private String mShareError;
    /**
     * 分享取消
     */
    private String mshareClean;

    @Override
    public int getContentView() {
        return R.layout.activity_live_full;
    }

    @Override
    public void initView() {
        super.initView();
        // Loading is shown before the player exists, and stays up until onPrepared or onPlayError
        // hides it.
        showLoading();
        mPlayView = (RelativeLayout) findView(R.id.app_video_box);
    }

    @Override
    public void initData() {
        // Share labels are resolved here rather than supplied from outside, using the same
        // china/other language split as the toasts.
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            mShareTitle = getResources().getString(R.string.zh_share_title);
            mshareClean = getResources().getString(R.string.zh_clean);
            mShareComplete = getResources().getString(R.string.zh_share_complete);
            mShareError = getResources().getString(R.string.zh_share_error);
        } else {
            mShareTitle = LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.ar_share_title));
            mshareClean = LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.ar_clean));
            mShareComplete = LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.ar_share_complete));
            mShareError = LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.ar_share_error));
        }
        // The presenter is built on the play area found in initView and started right away with
        // chanelId and title from the launch intent.
        mPersenter = new LivingFullPersenter(mPlayView, this);
        mPersenter.setChannelId(getIntent().getStringExtra("chanelId")).setTitle(getIntent().getStringExtra("title")).start();
    }


    @Override
    public void initListener() {
        mPersenter.setVideoCallBack(this);
    }

    @Override
    public void onNetConnected(RxNetUtils.NetType type) {

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and the presenter's return value is ignored, so
        // the presenter is only notified and cannot keep the activity open.
        super.onBackPressed();
        if (mPersenter != null) {
            mPersenter.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // Each lifecycle hook runs the default handling first, then forwards the event to the
        // presenter when it exists.
        super.onPause();
        if (mPersenter != null) {
            mPersenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPersenter != null) {
            mPersenter.onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPersenter != null) {
            mPersenter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPersenter != null) {
            mPersenter.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mPersenter != null) {
            mPersenter.onConfigurationChanged(newConfig);
        }
    }

    /**
     * 显示分享窗口
     *
     * @param view
     * @param isFull
     */
    public void showShsareWindow(View view, boolean isFull) {
        // The anchor view is made unclickable, and each call builds a new popup that replaces any
        // earlier one; the title extra fills both the share title and the share content.
        view.setClickable(false);
        mPopupwindow = new SharePopupwindow(this, view, isFull)
                .setShareTitle(mShareTitle)
                .setShareClean(mshareClean)
                .setShareComplete(mShareComplete)
                .setShareErroe(mShareError)
                .setTitle(getIntent().getStringExtra("title"))
                .setUrl(getIntent().getStringExtra("shareUrl"))
                .setImags(getIntent().getStringExtra("shareImag"))
                .setContent(getIntent().getStringExtra("title"));
        mPopupwindow.show();
    }

    /**
     * 收回分享窗口
     */
    public void dimissShareWindow() {
        // Nulling the reference lets this run repeatedly and makes the next share build a fresh
        // popup.
        if (mPopupwindow != null) {
            mPopupwindow.dismiss();
        }
        mPopupwindow = null;
    }

    @Override
    public void onClick(View v) {
        // Only the trace engine's enter and exit hooks run, with no click action between them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }
    //--------------------------------------VideoCallBack-----------------------------------------------------------

    @Override
    public void onPrepared() {
        // Ends the loading started in initView once playback is ready.
        hideLoading();
    }

    @Override
    public void onClickStop() {

    }

    @Override
    public void onClickResume() {

    }

    @Override
    public void onAutoComplete() {

    }

    @Override
    public void onEnterFullscreen() {

    }

    @Override
    public void onQuitFullscreen() {
        // Leaving fullscreen closes any open share popup.
        dimissShareWindow();
    }

    @Override
    public void onPlayError() {
        // The error path also ends loading, then shows the localized player error toast.
        hideLoading();
        String str="";
        if("china".equals(MyLanguage.getInstance().getLgage())){
            str= getResources().getString(R.string.zh_player_error);
        }else{
            str= LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.ar_player_error));
        }
        showToast(str);
    }

    @Override
    public void onNextStart() {

    }

    @Override
    public void onPlerToast() {
        // The player's notice toast uses the same language split.
        String str="";
        if("china".equals(MyLanguage.getInstance().getLgage())){
            str= getResources().getString(R.string.zh_plarey_toast);
        }else{
            str= LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.ar_plarey_toast));
        }
        showToast(str);
    }

    @Override
    public void onShare(View view, boolean fullscreen) {
        // Player share requests open the popup anchored to the tapped view, with the fullscreen
        // flag the player reports.
        showShsareWindow(view, fullscreen);
    }

    @Override
    public void onBuffer() {

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onSekBar() {

    }
}
