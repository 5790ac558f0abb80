/*
 * Runs full-screen playback of one live channel: it owns a PlayerController in the given view, may
 * play an ad first, then switches to the live stream. setChannelId starts the chain. The VDN reply
 * arrives in onRequestSuccess("VDN"), which calls dealEncryptData, and its "url" reply picks the
 * first non-empty HLS address. Errors fall back to CBoxP2PManager, whose buffer callback supplies
 * another address. isData and mAdBean decide whether an arriving address plays at once or waits
 * for the ad's onAutoComplete. Player events go to the registered VideoCallBack and, once isPlayAd
 * is set, to GuoShuangVD.
 */
package com.cn.caldevio.floorpager.live.playcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.cn.base.BaseListener;
import com.cn.zalsavex.RxLogUtils;
import com.cn.caldevio.ad.AdBean;
import com.cn.caldevio.ad.AdModule;
import com.cn.caldevio.controller.PlayerController;
import com.cn.caldevio.floorpager.live.playcontrol.entity.CopyRightBean;
import com.cn.caldevio.floorpager.live.playcontrol.entity.VdnLiveHLSBean;
import com.cn.caldevio.guoshuang.GuoShuangVD;
import com.ixtato.cbox.player.core.CBoxP2PManager;
import com.ixtato.cbox.player.core.P2PBufferListener;
import com.ixtato.cbox.player.core.P2PBufferObservable;
import com.ixtato.play.bean.PlayInfo;
import com.ixtato.play.listener.VideoCallBack;
import com.ixtato.play.persenter.Persenter;

public class LivingFullPersenter implements Persenter, P2PBufferListener, BaseListener<String>
        , VideoCallBack {
    /**
     * Set once an address source has reported: any P2P buffer event, a request error while P2P is
     * not initialised, or the ad ending with no address yet. Together with mAdBean it gates when
     * the stream starts.
     */
    private boolean isData;
    /**
     * The live address to play; setVdnUrl and code 201 of the P2P callback both write it, and the
     * later one wins.
     */
    private String mPlayurl;
    private Context mContext;
    private PlayerController mPlayer;
    private RelativeLayout mPlayView;
    private String channelId;
    private String mTitle;
    private VdnLiveHLSBean mVdnBean;
    private AdBean mAdBean;
    /**
     * Created with this presenter as its listener, so every module reply comes back through
     * onRequestSuccess or onRequestError.
     */
    private LiveModule mModule;
    /**
     * False until nextVideo hands the live address to the player. It is only ever assigned true,
     * and while it is true, player events are reported to GuoShuangVD.
     */
    private boolean isPlayAd;
    private VideoCallBack mCallBack;
    /**
     * The channel id behind a fixed scheme prefix; it is used for the VDN request and for every
     * CBoxP2PManager.play fallback.
     */
    private String mChannelId;
    /**
     * Marks that one playback error has already switched to P2P; onPrepared clears it.
     */
    private boolean isPlayError;
    private VideoCallBack mVideoCallBack;

    public LivingFullPersenter(RelativeLayout playView, Context context) {
        this.mPlayView = playView;
        this.mContext = context;
        // The context is cast to Activity here and in onP2PBufferListener, so the presenter must
        // be built with an Activity.
        mPlayer = new PlayerController((Activity) context, mPlayView);
        mPlayer.setFullScreenOnly(true);
        // Registers for P2P buffer events; onDestroy removes the registration.
        P2PBufferObservable.getInstance().addP2PBufferListener(this);
        mModule = new LiveModule(this);
        mPlayer.setVideoCallListener(this);

        mPlayer.setLayoutVisible(View.VISIBLE);
    }

    /**
     * Call before an address can arrive. While mAdBean is null, setVdnUrl and the P2P callback
     * treat the presenter as having no ad and start the stream directly.
     */
    public void start() {
        mAdBean = AdModule.getInstance().getAdPlayerUrl();
        if (mAdBean != null) {
            // isPlayAd is still false here, so the ad plays without GuoShuangVD tracking.
            player(mAdBean.getPlayUrl());
        }
    }

    public LivingFullPersenter setChannelId(String channelId) {
        if (!TextUtils.isEmpty(channelId)) {
            this.channelId = channelId;
            mChannelId = "pa://cctv_p2p_hd" + channelId;
            if (CBoxP2PManager.getInstance().mP2pInitSuccess) {
            }
            if (mModule != null) {
                // The prefixed id is requested, not the raw one. An empty channelId skips the
                // request and leaves both id fields unchanged.
                mModule.requestLiveVdnInfo(mChannelId);
            }
        }


        return this;
    }

    public LivingFullPersenter setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    @Override
    public void init() {

    }

    @Override
    public void onResume() {
        if (mPlayer != null) {
            mPlayer.onResume();
        }
        GuoShuangVD.getInstance().onResume();
    }

    @Override
    public boolean onBackPressed() {
        if (mPlayer != null) {
            if (mPlayer.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        if (mPlayer != null) {
            mPlayer.onPause();
        }
        GuoShuangVD.getInstance().onPause();
    }

    @Override
    public void onStop() {
        if (mPlayer != null) {
            mPlayer.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (mPlayer != null) {
            mPlayer.onDestroy();
        }
        // With mContext cleared, later P2P callbacks skip the UI-thread post and only set isData.
        if (mContext != null) {
            mContext = null;
        }
        // Tracking is stopped and ended before the presenter unregisters from P2P events.
        GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSTOPPED());
        GuoShuangVD.getInstance().endPlay();
        P2PBufferObservable.getInstance().removeP2PBufferListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mPlayer != null) {
            mPlayer.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onP2PBufferListener(final int bufferCode, int p2pErrorCode, String p2pErrormsg) {
        // The handling is posted to the Activity's UI thread with runOnUiThread because it may
        // start playback on the player.
        if (mContext != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Code 201 means the P2P engine has an address. It replaces mPlayurl and plays
                    // at once if isData is set or no ad exists, otherwise it waits for the ad to
                    // complete.
                    if (bufferCode == 201) {
                        mPlayurl = CBoxP2PManager.getInstance().createPlayUrl();
                        if (isData || mAdBean == null) {
                            nextVideo();
                        }
                    } else if (bufferCode == 202) {
                        if (mVideoCallBack != null) {
                            if (bufferCode == 504) {
                               mVideoCallBack.onPlerToast();
                            }
                        }
                    }
                    // isData is set after any buffer code, so a later 201 always starts the stream
                    // immediately.
                    isData = true;
                }
            });
        } else {
            isData = true;
        }
    }

    @Override
    public void onRequestError(Throwable err) {
        Log.e("异常", err.toString());

        // This is the fallback for a failed VDN request. It plays the channel through P2P if that
        // engine initialised. Otherwise it only sets isData, so the ad's completion reports a play
        // error instead of waiting.
        if (CBoxP2PManager.getInstance().mP2pInitSuccess) {
            CBoxP2PManager.getInstance().play(mChannelId);
        } else {
            isData = true;
        }
    }

    @Override
    public void onRequestSuccess(String t, String tag) {
        switch (tag) {
            case "VDN":
                // A null result means the reply could not be parsed, which leads to the P2P
                // fallback below.
                mVdnBean = VdnLiveHLSBean.convertFromJsonObject(t);
                if (mVdnBean != null) {
                    mVdnBean.setChannelId(channelId);
                    mVdnBean.setTitle(mTitle);

                    // A public flag of "1" lets playback continue through dealEncryptData, which
                    // answers later with "url". Any other value only forwards the
                    // viewing-restriction toast.
                    if ("1".equals(mVdnBean.getPublic())) {
                        mModule.dealEncryptData(mVdnBean);
                        //视频追踪初始化 分析视频播放类型
                        GuoShuangVD.getInstance().onCreateLiveTracker(mVdnBean);
                    } else {
                        //观看限制
                        if (mVideoCallBack != null) {
                            mVideoCallBack.onPlerToast();
                        }
                    }
                } else {
                    if (CBoxP2PManager.getInstance().mP2pInitSuccess) {
                        CBoxP2PManager.getInstance().play(mChannelId);
                    }
                }
                break;

            case "url":
                // The first non-empty address among hls1 to hls5 is used in that order; for
                // example, an empty hls1 and a set hls2 plays hls2. If all are empty, the case is
                // only logged.
                if (!TextUtils.isEmpty(mVdnBean.getHls1())) {
                    setVdnUrl(mVdnBean.getHls1());
                } else if (!TextUtils.isEmpty(mVdnBean.getHls2())) {
                    setVdnUrl(mVdnBean.getHls2());
                } else if (!TextUtils.isEmpty(mVdnBean.getHls3())) {
                    setVdnUrl(mVdnBean.getHls3());
                } else if (!TextUtils.isEmpty(mVdnBean.getHls4())) {
                    setVdnUrl(mVdnBean.getHls4());
                } else if (!TextUtils.isEmpty(mVdnBean.getHls5())) {
                    setVdnUrl(mVdnBean.getHls5());
                } else {
                    Log.e("异常", "没有播放地址");
                }
                break;
            case "lock":
                CopyRightBean.convertFromJsonObject(t);
                break;
        }
    }

    private void player(String url) {
        if (TextUtils.isEmpty(url) && mPlayer == null) {
            return;
        }
        // A null title becomes an empty string before it goes into PlayInfo.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "";
        }
        // Tracking begins only for the live stream, and not for the replay after an error
        // fallback.
        if (isPlayAd && !isPlayError) {
            //开始加载广告上报
            GuoShuangVD.getInstance().beginPreparing();
            //设置广告播放器句柄
            GuoShuangVD.getInstance().setIjkVideoView(mPlayer.getVideoView());
        }
        PlayInfo playInfo = new PlayInfo(false, true, url, mTitle, 0);
        mPlayer.requestPlay(playInfo, isPlayAd);
    }

    private void setVdnUrl(String url) {
        mPlayurl = url;
        // Same gate as code 201: play now if isData is set or there is no ad, otherwise wait for
        // the ad's completion.
        if (isData || mAdBean == null) {
            nextVideo();
        }
        RxLogUtils.e("VDN", "防盗链" + url);
    }

    @Override
    public void setVideoCallBack(VideoCallBack mVideoCallBack) {
        this.mVideoCallBack = mVideoCallBack;
    }


    private void nextVideo() {
        if (mPlayer != null) {
            // The flag is set before player() so that this play and every later event are tracked
            // as the stream.
            isPlayAd = true;
            player(mPlayurl);
        }
    }

    @Override
    public void onPrepared() {
        if (mVideoCallBack != null) {
            mVideoCallBack.onPrepared();
        }
        // A successful prepare clears the error flag, so the next error tries the P2P fallback
        // again.
        isPlayError = false;
        if (isPlayAd) {
            //广告结束请求
            GuoShuangVD.getInstance().endPreparing();
            //开始播放回调
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getPLAYING());
        }
    }

    @Override
    public void onClickStop() {
        if (mVideoCallBack != null) {
            mVideoCallBack.onClickStop();
        }
        if (isPlayAd) {
            //暂停
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getPAUSED());
        }
    }

    @Override
    public void onClickResume() {
        if (mVideoCallBack != null) {
            mVideoCallBack.onClickResume();
        }
        if (isPlayAd) {
            //重新播放
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getPLAYING());
        }
    }

    @Override
    public void onAutoComplete() {
        if (mVideoCallBack != null) {
            mVideoCallBack.onAutoComplete();
        }
        // If the ad completes, a waiting address plays. With no address and isData set, a play
        // error is reported. Otherwise isData is set so the address plays the moment it arrives.
        if (!isPlayAd) {
            if (!TextUtils.isEmpty(mPlayurl)) {
                nextVideo();
            } else {
                if (isData) {
                    if (mVideoCallBack != null) {
                        mVideoCallBack.onPlayError();
                    }
                } else {
                    isData = true;
                }
            }
        } else {
            //停止
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSTOPPED());
            GuoShuangVD.getInstance().endPlay();

            // The stream completed, so tracking ends and the same address is played again with
            // isPlayAd still true.
            player(mPlayurl);
        }

    }

    @Override
    public void onNextStart() {

    }

    @Override
    public void onEnterFullscreen() {
        if (mVideoCallBack != null) {
            mVideoCallBack.onEnterFullscreen();
        }
    }

    @Override
    public void onQuitFullscreen() {
        if (mVideoCallBack != null) {
            mVideoCallBack.onQuitFullscreen();
        }
    }

    @Override
    public void onPlayError() {
        // On the first error since the last prepare, the callback is not told; playback switches
        // to P2P and the flag is set. On a second error, the callback is notified and tracking
        // stops.
        if (mVideoCallBack != null && isPlayError) {
            mVideoCallBack.onPlayError();
        }
        if (!isPlayError) {
            //异常时，播放源地址
            CBoxP2PManager.getInstance().play(mChannelId);
            isPlayError = true;
        } else {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSTOPPED());
            GuoShuangVD.getInstance().endPlay();
        }
    }

    @Override
    public void onPlerToast() {
        if (mVideoCallBack != null) {
            mVideoCallBack.onPlerToast();
        }
    }

    @Override
    public void onBuffer() {
        // Buffering, start and seek events reach GuoShuangVD only while the stream is playing, not
        // during the ad.
        if (isPlayAd) {
            //缓冲
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getBUFFERING());
        }
    }

    @Override
    public void onPlayStart() {
        if (isPlayAd) {
            //正常播放
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getPLAYING());
        }
    }

    @Override
    public void onSekBar() {
        if (isPlayAd) {
            //拖动进度条播放
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSEEKING());
        }
    }

    @Override
    public void onShare(View v, boolean isFullScreen) {
        if (mVideoCallBack!=null) {
            mVideoCallBack.onShare(v,isFullScreen);
        }
    }
}
