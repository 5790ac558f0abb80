/*
 * Drives a live channel view: an optional ad plays first, then the channel stream, with switching
 * to lookback and back. setChannelId starts a VDN request through LiveModule, and its answers
 * return through onRequestSuccess or onRequestError. The P2P buffer callback can also supply an
 * address, and both routes end in setVdnUrl or nextVideo. The address and the end of the ad can
 * arrive in either order, so isData records that one side has happened and the later side starts
 * the stream. Player events arrive through the VideoCallBack methods and go on to the callback
 * from setVideoCallBack; while the main stream plays they also go to the GuoShuangVD tracker.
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
import com.cn.zalsavex.ToastTools;
import com.cn.caldevio.ad.AdBean;
import com.cn.caldevio.ad.AdModule;
import com.cn.caldevio.controller.PlayerController;
import com.cn.caldevio.floorpager.live.playcontrol.entity.CopyRightBean;
import com.cn.caldevio.floorpager.live.playcontrol.entity.VdnLiveHLSBean;
import com.cn.caldevio.guoshuang.GuoShuangVD;
import com.cn.caldevio.utils.CRequest;
import com.ixtato.cbox.player.core.CBoxP2PManager;
import com.ixtato.cbox.player.core.P2PBufferListener;
import com.ixtato.cbox.player.core.P2PBufferObservable;
import com.ixtato.play.bean.PlayInfo;
import com.ixtato.play.listener.VideoCallBack;
import com.ixtato.play.persenter.Persenter;

import java.util.Map;

public class LivingPersenter implements Persenter, P2PBufferListener, BaseListener<String>,VideoCallBack {
    private  RelativeLayout mPlayView;
    private Context mContext;
    private PlayerController mPlayer;
    private AdBean mAdBean;
    private LiveModule mModule;
    private String channelId;
    private String mTitle;
    private VdnLiveHLSBean mVdnBean;
    private String mChannelId;
    private int mStartTime;
    private int mEndTime;
    private boolean isData;

    public LivingPersenter(RelativeLayout playerView, Context context) {
        this.mPlayView = playerView;
        this.mContext = context;
        mPlayer = new PlayerController((Activity) context, mPlayView);
        P2PBufferObservable.getInstance().addP2PBufferListener(this);
        mModule = new LiveModule(this);
        mPlayer.setVideoCallListener(this);
    }

    /**
     * isPlayAd is still false here, so player skips tracker setup for the ad. With no ad, mAdBean
     * stays null, and setVdnUrl and the 201 buffer callback then play the stream as soon as its
     * address arrives.
     */
    public void start() {
        mAdBean = AdModule.getInstance().getAdPlayerUrl();
        if (mAdBean != null) {
            player(mAdBean.getPlayUrl());
        }
    }

    public void startLockBack(boolean mIsLive) {
        if (mIsLive) {
            if (mModule != null) {
                //停止播放
                mPlayer.stop();
                mModule.requestCopyRightInfo(mChannelId, mStartTime);
            }
        } else {
            //停止播放
            mPlayer.stop();
            mPlayurl = mLiveUrl;
            player(mPlayurl);
        }
    }

    private String mPlayurl;
    private String mLiveUrl;

    public LivingPersenter setChannelId(String channelCode) {

        if (!TextUtils.isEmpty(channelCode)) {
            channelId = channelCode;
            mChannelId = "pa://cctv_p2p_hd" + channelCode;

            if (CBoxP2PManager.getInstance().mP2pInitSuccess) {
                //直播调取p2P获取m3u8
            }
            if (mModule != null) {
                //请求VDN地址
                mModule.requestLiveVdnInfo(mChannelId);
            }
        }
        return this;
    }

    public LivingPersenter setTitle(String title) {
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
        return mPlayer != null && mPlayer.onBackPressed();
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
        // Clearing mContext below makes any P2P callback that still arrives skip the UI work and
        // only set isData.
        P2PBufferObservable.getInstance().removeP2PBufferListener(this);
        if (mPlayer != null) {
            mPlayer.onDestroy();
        }
        if (mContext != null) {
            mContext = null;
        }
        GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSTOPPED());
        GuoShuangVD.getInstance().endPlay();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mPlayer != null) {
            mPlayer.onConfigurationChanged(newConfig);
        }
    }

    /**
     * This may run off the UI thread, so the work is posted through the Activity. On code 201 the
     * P2P address becomes both the play address and the live address, and it plays at once if the
     * ad already ended or there is no ad. isData is set after any code.
     */
    @Override
    public void onP2PBufferListener(final int bufferCode, int p2pErrorCode, String p2pErrormsg) {
        if (mContext != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (bufferCode == 201) {
                        mPlayurl = mLiveUrl = CBoxP2PManager.getInstance().createPlayUrl();
                        if (isData||mAdBean == null) {
                            nextVideo();
                        }
                    } else if (bufferCode == 202) {
                        if (mVideoCallBack != null) {
                            if (bufferCode == 504) {
                                mVideoCallBack.onPlerToast();
                            }
                        }

                    }
                    isData = true;
                }
            });

        } else {
            isData = true;
        }
    }

    /**
     * Falls back to P2P play of mChannelId when P2P is initialized. Otherwise it sets isData, so
     * that when the ad ends without an address, onAutoComplete reports an error instead of
     * waiting.
     */
    @Override
    public void onRequestError(Throwable e) {
        Log.e("异常", e.toString());
        if (CBoxP2PManager.getInstance().mP2pInitSuccess) {
            CBoxP2PManager.getInstance().play(mChannelId);
        } else {
            isData = true;
        }
    }

    @Override
    public void onRequestSuccess(String result, String type) {
        switch (type) {
            case "VDN":
                mVdnBean = VdnLiveHLSBean.convertFromJsonObject(result);

                if (mVdnBean != null) {
                    mVdnBean.setChannelId(channelId);
                    mVdnBean.setTitle(mTitle);
                    if ("1".equals(mVdnBean.getPublic())) {
                        //加密
                        mModule.dealEncryptData(mVdnBean);
                        // 国双统计
                        GuoShuangVD.getInstance().onCreateLiveTracker(mVdnBean);
                    } else {
                        //限制播放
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
                // Reads hls1 from the bean stored by the "VDN" case, so that answer must come
                // first. The address is also kept as mLiveUrl for leaving lookback; with no
                // address nothing plays.
                if (!TextUtils.isEmpty(mVdnBean.getHls1())) {
                    setVdnUrl(mLiveUrl = mVdnBean.getHls1());
                } else {
                    Log.e("异常", "没有播放地址");
                }

                break;
            case "lock":
                CopyRightBean result1 = CopyRightBean.convertFromJsonObject(result);
                dealCopyRightInfo(result1);
                break;
        }
    }

    /**
     * Tracker preparing and view binding run only for the main stream, and not for the play right
     * after one error, because isPlayError stays true until onPrepared.
     */
    private void player(String playurl) {
        if (TextUtils.isEmpty(playurl) || mPlayer == null) return;
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "";
        }
        if (isPlayAd&&!isPlayError) {
            GuoShuangVD.getInstance().beginPreparing();
            GuoShuangVD.getInstance().setIjkVideoView(mPlayer.getVideoView());
        }
        PlayInfo info = new PlayInfo(true, true, playurl, mTitle, 0L);
        mPlayer.requestPlay(info,isPlayAd);
    }


    /**
     * Plays now only if the ad is done or absent. Example: with an ad running and isData false,
     * the address is stored and isData becomes true; when the ad ends, onAutoComplete finds
     * mPlayurl and calls nextVideo. If the ad ends first, onAutoComplete sets isData and this call
     * plays at once.
     */
    private void setVdnUrl(String url) {
        RxLogUtils.e("VDN", "防盗链223" + url);
        mPlayurl = url;
        if (isData||mAdBean == null) {
            nextVideo();
        }
        isData = true;
        RxLogUtils.e("VDN", "防盗链" + mPlayurl);
    }

    private VideoCallBack mVideoCallBack;

    @Override
    public void setVideoCallBack(VideoCallBack videoCallBack) {
        mVideoCallBack = videoCallBack;
    }

    private void nextVideo() {
        if (mPlayer != null) {
            isPlayAd = true;
            player(mPlayurl);
        }
    }

    /**
     * False while the ad plays and true once nextVideo starts the main stream. It gates all
     * tracker reporting and tells onAutoComplete which kind of play ended.
     */
    private boolean isPlayAd;

    @Override
    public void onPrepared() {
        if (mVideoCallBack != null) {
            mVideoCallBack.onPrepared();
        }
        isPlayError = false;
        if (isPlayAd) {
            GuoShuangVD.getInstance().endPreparing();
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getPLAYING());
        }
    }

    @Override
    public void onClickStop() {
        if (mVideoCallBack != null) {
            mVideoCallBack.onClickStop();
        }
        if (isPlayAd) {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getPAUSED());
        }
    }

    @Override
    public void onClickResume() {
        if (mVideoCallBack != null) {
            mVideoCallBack.onClickResume();
        }
        if (isPlayAd) {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getPLAYING());
        }
    }

    /**
     * After the ad, this plays the stored address. If there is none, it reports an error when
     * isData shows the address side already finished, or else sets isData so the address plays on
     * arrival. After the main stream, it closes the tracker session and replays mPlayurl.
     */
    @Override
    public void onAutoComplete() {

        if (mVideoCallBack != null) {
            mVideoCallBack.onAutoComplete();
        }
        if (!isPlayAd) {
            if (!TextUtils.isEmpty(mPlayurl)) {
                nextVideo();
            } else {
                if(isData){
                    if(mVideoCallBack!=null){
                        mVideoCallBack.onPlayError();
                    }
                }else{
                    isData = true;
                }
            }
        } else {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSTOPPED());
            GuoShuangVD.getInstance().endPlay();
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

    private boolean isPlayError;
    /**
     * A first failure is not forwarded: it retries through P2P play of mChannelId and sets
     * isPlayError, which onPrepared clears. A second failure before any prepare is forwarded and
     * ends the tracker session. Example: error, retry, error gives one onPlayError; error, retry,
     * prepared, error gives none.
     */
    @Override
    public void onPlayError() {

        if (mVideoCallBack != null && isPlayError) {
            mVideoCallBack.onPlayError();
        }
        if(!isPlayError){
            CBoxP2PManager.getInstance().play(mChannelId);
            isPlayError  = true;
        }else{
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
    public void onShare(View view, boolean full) {
        if (mVideoCallBack != null) {
            mVideoCallBack.onShare(view,full);
        }
    }

    @Override
    public void onBuffer() {
        if (isPlayAd) {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getBUFFERING());
        }
    }

    @Override
    public void onPlayStart() {
        if (isPlayAd) {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getPLAYING());
        }
    }

    @Override
    public void onSekBar() {
        if (isPlayAd) {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSEEKING());
        }
    }


    /**
     * Lookback needs ack "yes" and public "1". A refusal raises onPlerToast, a missing hls4 shows
     * a toast, and a null bean does nothing. Example: start 100 and end 200 give hls4 +
     * "&start=100&end=200".
     */
    private void dealCopyRightInfo(CopyRightBean bean) {
        if (bean != null) {
            if ("yes".equals(bean.getAck()) && "1".equals(bean.get_public())) {
                if (mVdnBean != null && mVdnBean.getHls4() != null) {
                    String url = mVdnBean.getHls4() + "&start=" + mStartTime + "&end=" + mEndTime;
                    // amode is read from the query of hls4 itself. "1" plays at once, bypassing
                    // the ad and isData gate; any other value goes through setVdnUrl, and a null
                    // map plays nothing.
                    Map<String, String> map = CRequest.URLRequest(mVdnBean.getHls4());
                    if (map != null) {
                        String isDrm = map.get("amode");
                        if ("1".equals(isDrm)) {
                            player(url);
                        } else {
                            setVdnUrl(url);
                        }
                    }
                } else {
                    ToastTools.showLongToast(mContext, "不支持回看");
                }

            } else {
                //没有回看
                if (mVideoCallBack != null) {
                    mVideoCallBack.onPlerToast();
                }
            }
        }
    }

    public void setStarTime(int startTime) {
        this.mStartTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.mEndTime = endTime;
    }
}
