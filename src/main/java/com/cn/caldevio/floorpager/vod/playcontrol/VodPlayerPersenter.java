/*
 * Drives on-demand playback in a PlayerController and puts an AdModule ad before each content
 * video. A video id comes from a list entry, a history record or a direct argument and goes to
 * VodPlayModule. onRequestSuccess passes the HLS address to VodManager and runs BitRateManager,
 * whose final URL arrives in vodPlay. Player events return through the VideoCallBack methods,
 * where onAutoComplete starts content after the ad or moves to the next list entry after the
 * content. Flags carry this state between callbacks, GuoShuangVD follows content playback, and
 * onStop saves history.
 */
package com.cn.caldevio.floorpager.vod.playcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.cn.base.BaseListener;
import com.cn.zalsavex.RxLogUtils;
import com.cn.zalsavex.RxNetUtils;
import com.cn.caldevio.ad.AdBean;
import com.cn.caldevio.ad.AdModule;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.controller.PlayerController;
import com.cn.caldevio.floorpager.vod.entity.VodBean;
import com.cn.caldevio.floorpager.vod.playcontrol.entity.VodPlayerBean;
import com.cn.caldevio.floorpager.vod.playcontrol.listener.BitRateListener;
import com.cn.caldevio.floorpager.vod.playcontrol.listener.SingleVideoListener;
import com.cn.caldevio.floorpager.vod.playcontrol.manage.BitRateManager;
import com.cn.caldevio.floorpager.vod.playcontrol.manage.VodManager;
import com.cn.caldevio.greendao.DBUtile.HisRecordUtil;
import com.cn.caldevio.greendao.bean.HisRecordDbBean;
import com.cn.caldevio.guoshuang.GuoShuangVD;
import com.ixtato.play.bean.PlayInfo;
import com.ixtato.play.listener.VideoCallBack;
import com.ixtato.play.persenter.Persenter;

import java.util.List;

public class VodPlayerPersenter implements Persenter, BaseListener<VodPlayerBean>, BitRateListener, VideoCallBack {
    private Context mContext;
    private VodPlayModule mModule;
    private List<VodBean.VideoListBean> mVodBeans;
    private VodBean.VideoListBean mVodBean;
    private VodPlayerBean mVdnBean;
    private PlayerController mPlayer;
    /**
     * Set only by the list form of setPlayBean; together with isVideoCollection it lets
     * onAutoComplete advance to the next entry.
     */
    private boolean isNext;
    private boolean isListplay;
    private boolean isAutoComplete;
    private int mIndex;
    private String mTitle = "";
    private boolean isVideoCollection;
    private boolean isInit;
    /**
     * Resume offset taken from a history record and passed into PlayInfo; reset to 0 whenever a
     * new list entry or ad is started by index.
     */
    private long mHistroyPosition;
    private HisRecordDbBean mHisRecordDbBean;
    private SingleVideoListener mSingleVideoListener;
    private VideoCallBack mCallBack;
    private String mVsetTitle;
    private String mVsetID;
    private String mVsetImag;
    /**
     * Makes setHisRecord update an existing row instead of inserting a new one.
     */
    private boolean isHisRecord;
    private String mUpdateVideo;
    private boolean isVset;
    /**
     * Set when a fetch result has no HLS address or the network is down, so onAutoComplete reports
     * an error instead of waiting for a URL.
     */
    private boolean isPlayerError;
    private boolean isAiXiYou;
    private String mPid;
    private String mPlayurl;
    private boolean isNews;
    /**
     * True once nextVideo starts the content URL, false while an ad plays; news videos keep it
     * true and get no ad. Every GuoShuangVD state call is guarded by it.
     */
    private boolean isPlayAd;
    private AdBean mAdBean;

    /**
     * Set when the ad ends before vodPlay has a URL, so vodPlay starts the content itself when the
     * URL arrives.
     */
    private boolean isRequest;
    /**
     * Becomes true on the first nextVideo; until then onStop saves no history.
     */
    private boolean isOneAdEnd;

    public VodPlayerPersenter(RelativeLayout view, Context context) {
        mPlayer = new PlayerController((Activity) context, view);
        mContext = context;
        mModule = new VodPlayModule(this);
        mPlayer.setVideoCallListener(this);
    }

    public void setSingleVideoListener(SingleVideoListener singleVideoListener) {
        mSingleVideoListener = singleVideoListener;
    }

    /**
     * Call setVestID first: with an empty mVsetID the list is stored but nothing is requested. A
     * saved record for the set supplies the resume pid and its index. Otherwise the entry at
     * mIndex is used, which is 0 unless playListBean or nextAd has already moved it.
     */
    public VodPlayerPersenter setPlayBean(List<VodBean.VideoListBean> vodBeans) {
        isListplay = false;
        mVodBeans = vodBeans;
        isVideoCollection = true;
        isNext = true;
        if (!TextUtils.isEmpty(mVsetID)) {
            mHisRecordDbBean = HisRecordUtil.getInstance(AppContext.getInstance()).hasInfoVsetId(mVsetID);
            if (mHisRecordDbBean != null && !TextUtils.isEmpty(mHisRecordDbBean.getPid())) {
                mPid = mHisRecordDbBean.getPid();
                getHisRecordDbEean(mPid);
                isHisRecord = true;
                mIndex = getVideoIndex();
            } else {
                mPid = mVodBeans.get(mIndex).getVideoPlayID();
                isHisRecord = false;
            }
            if (mModule == null || TextUtils.isEmpty(mPid)) {
                return this;
            }
            mModule.requestVodVdnInfo(mPid);
        }

        return this;
    }

    /**
     * mHistroyPosition changes only when a record for pid exists; otherwise its earlier value
     * stays.
     */
    private void getHisRecordDbEean(String pid) {
        mHisRecordDbBean = HisRecordUtil.getInstance(AppContext.getInstance()).hasInfoPid(pid);
        if (mHisRecordDbBean != null) {
            mHistroyPosition = mHisRecordDbBean.getTime();
        }
    }

    /**
     * Switches to a list entry; an index outside the list is ignored. Clearing mPlayurl and
     * isRequest makes the next onAutoComplete or vodPlay wait for the new fetch instead of reusing
     * the old URL.
     */
    public void playListBean(int index) {
        if (mVodBeans == null || mVodBeans.size() <= index || index < 0) {
            return;
        }
        mIndex = index;
        isListplay = true;
        if (!isNews) {
            isPlayAd = false;
        }
        mHistroyPosition = 0;
        mPlayurl = null;
        isRequest = false;
        if (mVodBeans != null && mVodBeans.size() > mIndex) {
            mPid = mVodBeans.get(mIndex).getVideoPlayID();
        }
        // The ad starts at once while the content is fetched in parallel; news videos skip the ad.
        mAdBean = AdModule.getInstance().getAdPlayerUrl();
        if (mAdBean != null && !isNews) {
            start(mAdBean.getPlayUrl());
        }
        // Tracking of the video being left ends before the new request goes out.
        GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSTOPPED());
        GuoShuangVD.getInstance().endPlay();
        mModule.requestVodVdnInfo(mPid);
    }

    /**
     * Single-video form: requests pid at once and looks up a saved record to choose update or
     * insert later. An empty pid leaves all state unchanged.
     */
    public VodPlayerPersenter setPlayBean(String pid) {
        if (!TextUtils.isEmpty(pid)) {
            isListplay = false;
            isVideoCollection = false;
            isNext = false;
            mPid = pid;
            if (mModule != null) {
                mModule.requestVodVdnInfo(mPid);
            }
            getHisRecordDbEean(mPid);
            if (mHisRecordDbBean != null && !TextUtils.isEmpty(mHisRecordDbBean.getPid())) {
                isHisRecord = true;
            } else {
                isHisRecord = false;
            }
        }

        return this;
    }

    public VodPlayerPersenter setVestTitle(String vsetTitle) {
        mVsetTitle = TextUtils.isEmpty(vsetTitle) ? "" : vsetTitle;
        return this;
    }


    public VodPlayerPersenter setIsNewsVideo(boolean news) {
        isNews = news;
        if (isNews) {
            isPlayAd = true;
        }
        return this;
    }

    public VodPlayerPersenter setVestImag(String vsetImag) {
        mVsetImag = TextUtils.isEmpty(vsetImag) ? "" : vsetImag;
        return this;
    }

    public VodPlayerPersenter setIsVset(boolean vset) {
        isVset = vset;
        return this;
    }

    public VodPlayerPersenter setIsAixiYou(boolean aiXiYou) {
        isAiXiYou = aiXiYou;
        return this;
    }

    public VodPlayerPersenter setVestID(String vestID) {
        mVsetID = vestID;
        return this;
    }

    public VodPlayerPersenter setUpdateVideo(String updateVideo) {
        mUpdateVideo = updateVideo == null ? "" : updateVideo;
        return this;
    }

    /**
     * Starts only the ad; the content follows through vodPlay or onAutoComplete. For news videos
     * nothing starts here.
     */
    public void start() {
        mAdBean = AdModule.getInstance().getAdPlayerUrl();
        if (mAdBean != null && !isNews) {
            start(mAdBean.getPlayUrl());
        }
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

    /**
     * History is saved before the player stops, because setHisRecord reads the player's current
     * position.
     */
    @Override
    public void onStop() {
        if (mPlayer != null) {
            setHisRecord();
            mPlayer.onStop();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mPlayer != null) {
            mPlayer.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Tracking ends here only if content has not finished, since onAutoComplete already ends it in
     * that case.
     */
    @Override
    public void onDestroy() {
        if (mContext != null) {
            mContext = null;
        }
        if (!isAutoComplete) {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSTOPPED());
            GuoShuangVD.getInstance().endPlay();
        }

    }

    /**
     * Every fetch failure, including an empty id, is passed on as a play error to the callback set
     * through setVideoCallBack.
     */
    @Override
    public void onRequestError(Throwable t) {
        RxLogUtils.e("异常", t.toString());
        if (mCallBack != null) {
            mCallBack.onPlayError();
        }
    }

    /**
     * Drops results that have no HLS address or arrive with no network, marking isPlayerError, and
     * drops videos whose public flag is "0". Otherwise the URL goes to VodManager and
     * BitRateManager runs; its result comes back through vodPlay. SingleVideoListener is told only
     * outside collection mode.
     */
    @Override
    public void onRequestSuccess(VodPlayerBean response, String type) {
        if (TextUtils.isEmpty(response.getHls_url()) || !RxNetUtils.isAvailable(mContext)) {
            isPlayerError = true;
            return;
        }
        // a public flag of "0" means the video must not be played
        if (!"".equals(response.getPublicX())) {
            if ("0".equals(response.getPublicX())) {
                return;
            }
        }
        mVdnBean = response;
        GuoShuangVD.getInstance().onCreateVodTracker(mVdnBean);
        VodManager.getInstance().setmPlayUrl(response.getHls_url());
        BitRateManager.getInstance(mContext).run();
        BitRateManager.getInstance(mContext).setListener(this);
        if (isVideoCollection || mSingleVideoListener == null) {
            return;
        }
        mSingleVideoListener.onSingleVideoInfo(response);
    }


    @Override
    public void vodPlay(String url) {
        mPlayurl = url;
        // The title comes first from the fetched data, then from the collection entry. mVodBean is
        // never assigned in this class, so the last branch is skipped while it is null.
        if (!TextUtils.isEmpty(mVdnBean.getTitle())) {
            mTitle = mVdnBean.getTitle();
        } else if (isVideoCollection) {
            if (!TextUtils.isEmpty(mVodBeans.get(mIndex).getVideoTitle())) {
                mTitle = mVodBeans.get(mIndex).getVideoTitle();
            }
        } else {
            if (mVodBean != null && !TextUtils.isEmpty(mVodBean.getVideoTitle())) {
                mTitle = mVodBean.getVideoTitle();
            }
        }
        // When an ad is playing, the content waits for the ad to finish, which calls nextVideo
        // from onAutoComplete. If the ad has already finished, the content starts now.
        if (mAdBean == null || isNews || isRequest) {
            isRequest = false;
            nextVideo();
        }
    }

    /**
     * Returns early only when url is empty and mPlayer is also null. When isPlayAd is true,
     * content is being started, so GuoShuangVD is prepared on the player's view and isAutoComplete
     * is cleared. mHistroyPosition is the start offset, so an ad started after playListBean or
     * nextAd begins at 0.
     */
    private void start(String url) {
        if (TextUtils.isEmpty(url) && mPlayer == null) {
            return;
        }
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "";
        }
        if (isPlayAd) {
            isAutoComplete = false;
            GuoShuangVD.getInstance().beginPreparing();
            GuoShuangVD.getInstance().setIjkVideoView(mPlayer.getVideoView());
        }
        PlayInfo playInfo = new PlayInfo(true, false, url, mTitle, mHistroyPosition);
        mPlayer.requestPlay(playInfo, isPlayAd);
    }

    @Override
    public void setVideoCallBack(VideoCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Linear search for the saved pid in the list. If it is absent the result is 0, so a pid
     * missing from a 5-entry list resumes at entry 0.
     */
    private int getVideoIndex() {
        int index = 0;
        for (int i = 0; i < mVodBeans.size(); i++) {
            if (mHisRecordDbBean.getPid().equals(mVodBeans.get(i).getVideoPlayID())) {
                index = i;
                break;
            }
        }
        return index;
    }


    public int getIndex() {
        return mIndex;
    }

    /**
     * Marks content as playing and allows history saving, then starts the URL that vodPlay stored.
     */
    private void nextVideo() {
        isPlayAd = true;
        isOneAdEnd = true;
        start(mPlayurl);


    }

    /**
     * Moves to the next list entry: starts its ad unless this is news, advances mIndex and fetches
     * the new pid, then reports completion and next start to mCallBack. Example: with 5 entries,
     * mIndex 2 becomes 3 and entry 3's pid is requested.
     */
    private void nextAd() {

        if (!isNews) {
            isPlayAd = false;
        }

        mHistroyPosition = 0;
        mPlayurl = null;
        mAdBean = AdModule.getInstance().getAdPlayerUrl();
        if (mAdBean != null && !isNews) {
            start(mAdBean.getPlayUrl());
        }
        mIndex++;
        if (mVodBeans != null && mVodBeans.size() > mIndex) {
            mPid = mVodBeans.get(mIndex).getVideoPlayID();
            mModule.requestVodVdnInfo(mPid);
        }


        if (mCallBack != null) {
            mCallBack.onAutoComplete();
            mCallBack.onNextStart();
        }
    }

    /**
     * Builds or refreshes the record for mPid. Set entries store the set title and id; single
     * videos store the current title. A finished video stores time 0 so it restarts from the
     * beginning, and database errors are printed and swallowed.
     */
    private void setHisRecord() {
        if (isOneAdEnd) {
            if (mHisRecordDbBean == null) {
                mHisRecordDbBean = new HisRecordDbBean();
            }
            if (!TextUtils.isEmpty(mPid)) {
                mHisRecordDbBean.setPid(mPid);
            }

            if (isVideoCollection) {
                mHisRecordDbBean.setTitle(mVsetTitle);
                mHisRecordDbBean.setVsetid(mVsetID);
            } else {
                mHisRecordDbBean.setTitle(mTitle);
            }
            mHisRecordDbBean.setImg(mVsetImag);
            // SystemClock.elapsedRealtime counts from device boot, not wall-clock time.
            mHisRecordDbBean.setPlaytime(SystemClock.elapsedRealtime());
            mHisRecordDbBean.setIsAixiYou(isAiXiYou);
            mHisRecordDbBean.setIsVset(isVset);
            mHisRecordDbBean.setIsNews(isNews);
            mHisRecordDbBean.setTime(isAutoComplete ? 0L : mPlayer.getCurrentPosition());
            mHisRecordDbBean.setUpdateVideo(mUpdateVideo);
            try {
                if (isHisRecord) {

                    HisRecordUtil.getInstance(AppContext.getInstance()).updateHisRecord(mHisRecordDbBean);
                } else {
                    HisRecordUtil.getInstance(AppContext.getInstance()).insertHisRecord(mHisRecordDbBean);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * The callback is forwarded first; tracker updates apply only while content plays.
     */
    @Override
    public void onPrepared() {
        if (mCallBack != null) {
            mCallBack.onPrepared();
        }
        if (isPlayAd) {
            GuoShuangVD.getInstance().endPreparing();
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getPLAYING());
        }
    }

    @Override
    public void onClickStop() {
        if (mCallBack != null) {
            mCallBack.onClickStop();
        }
        if (isPlayAd) {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getPAUSED());
        }
    }

    @Override
    public void onClickResume() {
        if (mCallBack != null) {
            mCallBack.onClickResume();
        }
        if (isPlayAd) {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getPLAYING());
        }
    }

    @Override
    public void onNextStart() {


    }

    /**
     * When isPlayAd is false an ad has ended: content starts if vodPlay already gave a URL, an
     * error is reported if the fetch failed, and otherwise isRequest lets vodPlay start it later.
     * When it is true content has ended and tracking stops. A collection then continues through
     * nextAd if another entry exists: with 5 entries mIndex 3 advances, but mIndex 4 does not.
     */
    @Override
    public void onAutoComplete() {

        if (mPlayer != null) {
            if (!isPlayAd) {
                if (!TextUtils.isEmpty(mPlayurl)) {
                    nextVideo();
                } else if (isPlayerError) {
                    if (mCallBack != null) {
                        mCallBack.onPlayError();
                    }
                } else {
                    isRequest = true;
                }

            } else {
                isAutoComplete = true;
                GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSTOPPED());
                GuoShuangVD.getInstance().endPlay();
                if (isVideoCollection && isNext && mModule != null && mVodBeans != null && mVodBeans.size() > mIndex + 1) {
                    nextAd();
                } else {
                    // Nothing follows, so the player gets statusChange(-1) and the caller is told
                    // playback completed.
                    mPlayer.statusChange(-1);
                    if (mCallBack != null) {
                        mCallBack.onAutoComplete();
                    }

                }
            }

        }


    }

    @Override
    public void onEnterFullscreen() {
        if (mCallBack != null) {
            mCallBack.onEnterFullscreen();
        }
    }

    @Override
    public void onQuitFullscreen() {
        if (mCallBack != null) {
            mCallBack.onQuitFullscreen();
        }
    }

    /**
     * Errors end tracking whether an ad or the content was playing, since isPlayAd is not checked
     * here.
     */
    @Override
    public void onPlayError() {
        if (mCallBack != null) {
            mCallBack.onPlayError();
        }
        GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSTOPPED());
        GuoShuangVD.getInstance().endPlay();
    }

    @Override
    public void onPlerToast() {
        if (mCallBack != null) {
            mCallBack.onPlerToast();
        }
    }

    @Override
    public void onShare(View view, boolean isFull) {
        if (mCallBack != null) {
            mCallBack.onShare(view, isFull);
        }
    }

    /**
     * Buffering is reported to GuoShuangVD only during content.
     */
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

    /**
     * Seeks are reported as SEEKING only while content plays.
     */
    @Override
    public void onSekBar() {
        if (isPlayAd) {
            GuoShuangVD.getInstance().videoState(GuoShuangVD.getInstance().getSEEKING());
        }

    }
}
