/*
 * Reports video playback to the video tracker, one current Play at a time, either on-demand or
 * live. init creates the tracker and sets device details, and setIjkVideoView supplies the player
 * used for position and duration. onCreateVodTracker or onCreateLiveTracker builds a VideoInfo,
 * replaces mPlay and sets isLive, which later picks the Play subtype in endPreparing. Callers then
 * drive beginPreparing, endPreparing, videoState, onPause, onResume and endPlay, each of which
 * does nothing while mPlay is null. If init has not run, a create call throws inside its try block
 * and mPlay stays unchanged.
 */
package com.cn.caldevio.guoshuang;

import android.os.Build;

import com.cn.zalsavex.RxLogUtils;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.floorpager.live.playcontrol.entity.VdnLiveHLSBean;
import com.cn.caldevio.floorpager.vod.playcontrol.entity.VodPlayerBean;
import com.cn.caldevio.utils.SystemUtil;
import com.alnonia.videotracker.VideoTracker;
import com.alnonia.videotracker.entity.LiveMetaInfo;
import com.alnonia.videotracker.entity.VideoInfo;
import com.alnonia.videotracker.entity.VodMetaInfo;
import com.alnonia.videotracker.play.LivePlay;
import com.alnonia.videotracker.play.Play;
import com.alnonia.videotracker.play.VodPlay;
import com.alnonia.videotracker.provider.ILiveInfoProvider;
import com.alnonia.videotracker.provider.IVodInfoProvider;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import tcking.github.com.giraffeplayer.IjkVideoView;

public class GuoShuangVD {

    /**
     * Created lazily by getInstance and shared by all players for the life of the process.
     */
    public static GuoShuangVD mGuoShuangVD;
    /**
     * Read by the on-demand position provider and getVodMetaInfoData, which fall back to 0 and to
     * null while it is unset.
     */
    private IjkVideoView mIjkVideoView;
    private VideoTracker mTracker;
    /**
     * Replaced by each create call; every reporting method acts on whichever play was made last.
     */
    private Play mPlay;
    /**
     * Must match the create call that made mPlay, because endPreparing casts mPlay to LivePlay or
     * VodPlay based on it.
     */
    private boolean isLive;

    /**
     * These names are both the switch labels in videoState and the values passed to
     * onStateChanged; the getters let callers pass exactly these strings.
     */
    private final String BUFFERING = "buffering";
    private final String PAUSED = "paused";
    private final String PLAYING = "playing";
    private final String SEEKING = "seeking";
    private final String STOPPED = "stopped";

    public static GuoShuangVD getInstance() {
        if (mGuoShuangVD == null) {
            // The lock is GuoShuangMD.class, the same monitor that GuoShuangMD.getInstance uses.
            synchronized (GuoShuangMD.class) {
                if (mGuoShuangVD == null) {
                    mGuoShuangVD = new GuoShuangVD();
                }
            }
        }
        return mGuoShuangVD;
    }

    public String getBUFFERING() {
        return BUFFERING;
    }

    public String getPAUSED() {
        return PAUSED;
    }

    public String getPLAYING() {
        return PLAYING;
    }

    public String getSEEKING() {
        return SEEKING;
    }

    public String getSTOPPED() {
        return STOPPED;
    }

    public void init() {
        // The tracker is kept in mTracker, and both create calls need it to build a Play.
        mTracker = VideoTracker.getInstance("GVD-200060", "GSD-200060", AppContext.getInstance());
        // The release is appended with no space, so release 9 gives "Android9".
        VideoTracker.setChip("Android" + Build.VERSION.RELEASE);
        VideoTracker.setMfrs(Build.MODEL);
        VideoTracker.setDevice("Android");
    }

    public void setIjkVideoView(IjkVideoView pIjkVideoView) {
        mIjkVideoView = pIjkVideoView;
    }

    public void onCreateVodTracker(VodPlayerBean pVodPlayerBean) {
        if (pVodPlayerBean != null) {
            try {
                VideoInfo tVideoInfo = new VideoInfo(pVodPlayerBean.getVideoId());
                tVideoInfo.VideoName = pVodPlayerBean.getTitle();
                tVideoInfo.VideoUrl = pVodPlayerBean.getHls_url();
                if (pVodPlayerBean.getHls_cdn_info() != null) {
                    // Cdn is set only when CDN info is present; otherwise it keeps whatever
                    // VideoInfo defaults to.
                    tVideoInfo.Cdn = pVodPlayerBean.getHls_cdn_info().getCdn_code();
                }
                // On-demand videos report "-" as the TV channel, while live reports the channel
                // ID.
                tVideoInfo.VideoTVChannel = "-";
                tVideoInfo.VideoWebChannel = "";
                tVideoInfo.extendProperty1 = "维语客户端_Android";
                tVideoInfo.extendProperty2 = "维语客户端_Android_" + SystemUtil.getAppInfo(AppContext.getInstance(), 0);
                tVideoInfo.extendProperty3 = SystemUtil.getNetWorkType(AppContext.getInstance());

                IVodInfoProvider tIVodInfoProvider = new IVodInfoProvider() {
                    @Override
                    public double getPosition() {
                        // Locale.US forces "." as the decimal separator; under a locale that
                        // writes "83,46", Double.valueOf would throw NumberFormatException.
                        DecimalFormat tDecimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                        double tPosition = 0;
                        if (mIjkVideoView != null) {
                            // Milliseconds are turned into seconds rounded to two places, e.g.
                            // 83456 ms becomes 83.46.
                            tPosition = Double.valueOf(tDecimalFormat.format(mIjkVideoView.getCurrentPosition() / 1000.0));
                        }
                        return tPosition;
                    }

                    @Override
                    public double getFramesPerSecond() {
                        // Frame rate and bitrate are always reported as 0 for on-demand play.
                        return 0;
                    }

                    @Override
                    public double getBitrate() {
                        return 0;
                    }
                };

                isLive = false;
                // The provider reads mIjkVideoView each time it is asked for a position, so a view
                // set later is still picked up.
                mPlay = mTracker.newVodPlay(tVideoInfo, tIVodInfoProvider);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onCreateLiveTracker(VdnLiveHLSBean pVdnLiveHLSBean) {
        try {
            // Unlike the on-demand path there is no null check; a null bean or channel ID throws
            // here, is caught, and mPlay keeps the previous play. The ID is lower-cased, for
            // example "ABC1" becomes "abc1", and is used both as the video ID and as the TV
            // channel.
            VideoInfo tVideoInfo = new VideoInfo(pVdnLiveHLSBean.getChannelId().toLowerCase());
            tVideoInfo.VideoName = pVdnLiveHLSBean.getTitle();
            tVideoInfo.VideoUrl = pVdnLiveHLSBean.getHls1();
            if (pVdnLiveHLSBean.getCdnCode() != null) {
                tVideoInfo.Cdn = pVdnLiveHLSBean.getCdnCode();
            }
            tVideoInfo.VideoTVChannel = pVdnLiveHLSBean.getChannelId().toLowerCase();
            tVideoInfo.VideoWebChannel = "";
            tVideoInfo.extendProperty1 = "维语客户端_Android";
            tVideoInfo.extendProperty2 = "维语客户端_Android_" + SystemUtil.getAppInfo(AppContext.getInstance(), 0);
            tVideoInfo.extendProperty3 = SystemUtil.getNetWorkType(AppContext.getInstance());

            // The live provider has no position method and reports 0 for frame rate and bitrate.
            ILiveInfoProvider tILiveInfoProvider = new ILiveInfoProvider() {
                @Override
                public double getFramesPerSecond() {
                    return 0;
                }

                @Override
                public double getBitrate() {
                    return 0;
                }
            };

            isLive = true;
            mPlay = mTracker.newLivePlay(tVideoInfo, tILiveInfoProvider);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void beginPreparing() {
        try {
            if (mPlay != null) {
                // The log line runs only after the tracker call returns without throwing.
                mPlay.beginPerparing();
                RxLogUtils.i("国双视频统计", "beginPreparing");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public VodMetaInfo getVodMetaInfoData() {
        if (mIjkVideoView == null) {
            return null;
        } else {
            VodMetaInfo mVodMetaInfo = new VodMetaInfo();
            // Milliseconds become whole seconds by integer division, so 125999 ms gives 125.
            mVodMetaInfo.videoDuration = ((long) mIjkVideoView.getDuration()) / 1000;
            mVodMetaInfo.setBitrateKbps(mVodMetaInfo.getBitrateKbps());
            mVodMetaInfo.setFramesPerSecond(mVodMetaInfo.getFramesPerSecond());
            mVodMetaInfo.setIsBitrateChangeable(true);
            return mVodMetaInfo;
        }
    }

    public LiveMetaInfo getMetaInfoData() {
        LiveMetaInfo mLiveMetaInfo = new LiveMetaInfo();
        // Live metadata is fixed: 0 bitrate, 0 frame rate and a bitrate that cannot change.
        mLiveMetaInfo.setBitrateKbps(0);
        mLiveMetaInfo.setFramesPerSecond(0);
        mLiveMetaInfo.setIsBitrateChangeable(false);
        return mLiveMetaInfo;
    }

    /**
     * 播放准备结束
     */
    public void endPreparing() {
        try {
            if (mPlay != null) {
                // A play from onCreateLiveTracker gets the live metadata; an on-demand play gets
                // getVodMetaInfoData, which is null when no view has been set.
                if (isLive) {
                    LivePlay livePlay = (LivePlay) mPlay;
                    livePlay.endPerparing(true, getMetaInfoData());
                } else {
                    VodPlay vodplay = (VodPlay) mPlay;
                    vodplay.endPerparing(true, getVodMetaInfoData());
                }
                RxLogUtils.i("国双视频统计", "endPreparing");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void videoState(String pString) {
        if (mPlay != null) {
            RxLogUtils.i("国双视频统计", pString);
            // Any string other than the five names is only logged, and a null string throws a
            // NullPointerException at this switch, which is not caught.
            switch (pString) {
                case PLAYING:
                    mPlay.onStateChanged(PLAYING);
                    break;
                case BUFFERING:
                    mPlay.onStateChanged(BUFFERING);
                    break;
                case PAUSED:
                    mPlay.onStateChanged(PAUSED);
                    break;
                case STOPPED:
                    mPlay.onStateChanged(STOPPED);
                    break;
                case SEEKING:
                    mPlay.onStateChanged(SEEKING);
                    break;
            }
        }
    }

    /**
     * 页面退出
     */
    public void onPause() {
        if (mPlay != null) {
            // The play is marked hidden when the page pauses and visible again in onResume.
            mPlay.setVisibility(false);
        }
    }

    /**
     * 页面进入
     */
    public void onResume() {
        if (mPlay != null) {
            mPlay.setVisibility(true);
        }
    }

    /**
     * 结束播放
     */
    public void endPlay() {
        if (mPlay != null) {
            mPlay.endPlay();
        }
        // The log line is written even when no play exists.
        RxLogUtils.i("国双视频统计", "endplay");

    }
}
