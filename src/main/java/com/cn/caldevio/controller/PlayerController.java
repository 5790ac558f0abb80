/*
 * Builds the player UI inside a host RelativeLayout and drives an IjkVideoView through the state
 * kept in mStatusCode. requestPlay loads an address and shows the loading state. The prepared
 * listener seeks to any saved position, builds the bitrate list and starts playback unless the
 * host is paused. statusChange updates the play button, the status line and the once-a-second
 * progress loop. The host must forward onResume, onPause, onStop, onDestroy, back presses and
 * configuration changes, and events reach it through the VideoCallBack set by
 * setVideoCallListener.
 */
package com.cn.caldevio.controller;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.vod.playcontrol.entity.VodPlayModeBean;
import com.cn.caldevio.floorpager.vod.playcontrol.manage.VodManager;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.ixtato.play.bean.PlayInfo;
import com.ixtato.play.listener.VideoCallBack;

import java.util.List;
import java.util.Locale;

import tcking.github.com.giraffeplayer.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放器控制层：把视频视图与控制条放进宿主的播放区域，播放 PlayInfo 的地址，
 * 并把准备好、缓冲、暂停/继续、拖动、播完、出错、全屏、分享等事件交给 VideoCallBack。
 * 点播正片可在 VodManager 的码率列表中切换码率，切换后从原位置继续。
 */
public class PlayerController {
    /** 播放结束（statusChange(-1)）：显示结束提示，播放键从头重播 */
    public static final int STATUS_COMPLETED = -1;
    /**
     * Status codes passed to statusChange; only STATUS_PLAYING keeps the progress loop running.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_PLAYING = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_ERROR = 4;

    private final Activity mActivity;
    private final RelativeLayout mContainer;
    private final IjkVideoView mVideoView;
    private final View mTopBar;
    private final View mBottomBar;
    private final TextView mTitle;
    private final TextView mPlay;
    private final TextView mCurrent;
    private final TextView mDuration;
    private final SeekBar mSeek;
    private final TextView mBitrate;
    private final LinearLayout mBitrateList;
    private final TextView mFullscreen;
    private final TextView mStatus;
    private final TextView mAdTag;
    private final ProgressBar mLoading;
    /**
     * Main-thread handler used only for the progress loop; onDestroy clears everything it holds.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private VideoCallBack mCallBack;
    private PlayInfo mPlayInfo;
    private boolean mIsContent;
    private boolean mFullScreenOnly;
    private boolean mIsFullScreen;
    /**
     * True between the host's onPause and onResume; media that becomes ready in that window is not
     * started.
     */
    private boolean mActivityPaused;
    private boolean mPrepared;
    /**
     * Milliseconds to seek to once the media is prepared. It comes from the history position of
     * on-demand content and is zeroed after use.
     */
    private long mSeekOnPrepared;
    private int mStatusCode;
    /**
     * Container height saved on entering fullscreen and restored on leaving it.
     */
    private int mPortraitHeight;
    /**
     * True while the user drags the seek bar, so updateProgress does not move the thumb under the
     * finger.
     */
    private boolean mTrackingSeek;

    /**
     * Refreshes the times and the seek bar, then reposts itself after a second only while playing.
     * statusChange always removes it before any repost, so at most one loop runs.
     */
    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mStatusCode == STATUS_PLAYING) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public PlayerController(Activity activity, RelativeLayout container) {
        this.mActivity = activity;
        this.mContainer = container;
        View root = LayoutInflater.from(activity).inflate(R.layout.live_player_controller, container, false);
        container.addView(root, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoView = (IjkVideoView) root.findViewById(R.id.player_video);
        mTopBar = root.findViewById(R.id.player_top_bar);
        mBottomBar = root.findViewById(R.id.player_bottom_bar);
        mTitle = (TextView) root.findViewById(R.id.player_title);
        mPlay = (TextView) root.findViewById(R.id.player_play);
        mCurrent = (TextView) root.findViewById(R.id.player_current);
        mDuration = (TextView) root.findViewById(R.id.player_duration);
        mSeek = (SeekBar) root.findViewById(R.id.player_seek);
        mBitrate = (TextView) root.findViewById(R.id.player_bitrate);
        mBitrateList = (LinearLayout) root.findViewById(R.id.player_bitrate_list);
        mFullscreen = (TextView) root.findViewById(R.id.player_fullscreen);
        mStatus = (TextView) root.findViewById(R.id.player_status);
        mAdTag = (TextView) root.findViewById(R.id.player_ad_tag);
        mLoading = (ProgressBar) root.findViewById(R.id.player_loading);
        // The seek bar works in thousandths of the duration: progress 250 on a 120000 ms video
        // means 30000 ms.
        mSeek.setMax(1000);
        initListener(root);
    }

    private void initListener(View root) {
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mPrepared = true;
                mLoading.setVisibility(View.GONE);
                // Seeks once to the resume position and clears it, so a later prepare seeks only
                // to what the next requestPlay sets.
                if (mSeekOnPrepared > 0) {
                    mVideoView.seekTo((int) mSeekOnPrepared);
                    mSeekOnPrepared = 0;
                }
                showBitrate();
                if (mCallBack != null) {
                    mCallBack.onPrepared();
                }
                // While the host is paused, prepared media stays in STATUS_LOADING and onResume
                // starts it.
                if (!mActivityPaused) {
                    play();
                    if (mCallBack != null) {
                        mCallBack.onPlayStart();
                    }
                }
            }
        });
        mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // Buffering start and end only toggle the spinner; the status code is left
                // unchanged.
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mLoading.setVisibility(View.VISIBLE);
                    if (mCallBack != null) {
                        mCallBack.onBuffer();
                    }
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mLoading.setVisibility(View.GONE);
                }
                return true;
            }
        });
        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Completion stops the progress loop, sets the pause code directly and draws the
                // final position once before notifying the callback.
                mHandler.removeCallbacks(mProgress);
                mStatusCode = STATUS_PAUSE;
                updateProgress();
                if (mCallBack != null) {
                    mCallBack.onAutoComplete();
                }
            }
        });
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                statusChange(STATUS_ERROR);
                if (mCallBack != null) {
                    mCallBack.onPlayError();
                }
                return true;
            }
        });
        // The play button acts by state: it pauses when playing and replays from 0 when completed.
        // Otherwise it resumes only if media has been prepared, so a tap before preparation does
        // nothing.
        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStatusCode == STATUS_PLAYING) {
                    mVideoView.pause();
                    statusChange(STATUS_PAUSE);
                    if (mCallBack != null) {
                        mCallBack.onClickStop();
                    }
                } else if (mStatusCode == STATUS_COMPLETED) {
                    if (mPlayInfo != null) {
                        // Clearing the history position makes requestPlay's seek target 0, so the
                        // replay starts at the beginning.
                        mPlayInfo.setHistroyPosition(0);
                        requestPlay(mPlayInfo, mIsContent);
                    }
                } else if (mPrepared) {
                    play();
                    if (mCallBack != null) {
                        mCallBack.onClickResume();
                    }
                }
            }
        });
        mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTrackingSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTrackingSeek = false;
                int duration = mVideoView.getDuration();
                // Only content with a known duration can seek; drags during an ad are ignored.
                // Progress 500 on a 3600000 ms video seeks to 1800000 ms, and the long cast keeps
                // 3600000 times 500 from overflowing int.
                if (duration > 0 && mIsContent) {
                    mVideoView.seekTo((int) ((long) duration * seekBar.getProgress() / 1000));
                    if (mCallBack != null) {
                        mCallBack.onSekBar();
                    }
                }
            }
        });
        mFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFullScreen(!mIsFullScreen);
            }
        });
        root.findViewById(R.id.player_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button first leaves fullscreen, and only closes the activity when that
                // does not apply.
                if (!onBackPressed()) {
                    mActivity.finish();
                }
            }
        });
        root.findViewById(R.id.player_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.onShare(v, mIsFullScreen);
                }
            }
        });
        mBitrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBitrateList.setVisibility(mBitrateList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void setVideoCallListener(VideoCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * 只横屏全屏播放（全屏直播页）
     */
    public void setFullScreenOnly(boolean fullScreenOnly) {
        this.mFullScreenOnly = fullScreenOnly;
        // Fullscreen-only mode hides the toggle and forces landscape; onBackPressed and
        // configuration changes then never leave fullscreen.
        mFullscreen.setVisibility(fullScreenOnly ? View.GONE : View.VISIBLE);
        if (fullScreenOnly) {
            setFullScreen(true);
        }
    }

    /**
     * 控制条的显示与隐藏
     */
    public void setLayoutVisible(int visibility) {
        // Shows or hides the two bars together; the bitrate list and the status line are not
        // affected.
        mTopBar.setVisibility(visibility);
        mBottomBar.setVisibility(visibility);
    }

    public IjkVideoView getVideoView() {
        return mVideoView;
    }

    /**
     * 播放地址；isContent 为 false 时是片头广告（不能拖动，不显示码率），
     * 正片点播从 PlayInfo 的续播位置开始
     */
    public void requestPlay(PlayInfo info, boolean isContent) {
        // A null info or an empty address is ignored, and current playback continues untouched.
        if (info == null || TextUtils.isEmpty(info.getPlayUrl())) {
            return;
        }
        mPlayInfo = info;
        mIsContent = isContent;
        mPrepared = false;
        // Only on-demand content resumes from its history position; live streams and ads start at
        // 0.
        mSeekOnPrepared = isContent && !info.getIsLive() ? info.getHistroyPosition() : 0;
        mTitle.setText(info.getTitle());
        mAdTag.setVisibility(isContent ? View.GONE : View.VISIBLE);
        // For ads and live streams the seek bar and times are INVISIBLE rather than GONE, which
        // keeps their space in the bar.
        int seekVisible = isContent && !info.getIsLive() ? View.VISIBLE : View.INVISIBLE;
        mSeek.setVisibility(seekVisible);
        mCurrent.setVisibility(seekVisible);
        mDuration.setVisibility(seekVisible);
        // The bitrate controls stay hidden until the new source is prepared and showBitrate
        // decides.
        mBitrate.setVisibility(View.GONE);
        mBitrateList.setVisibility(View.GONE);
        // A source that does not support portrait switches to fullscreen before loading.
        if (!info.getIsSupportPortrait() && !mIsFullScreen) {
            setFullScreen(true);
        }
        statusChange(STATUS_LOADING);
        mVideoView.setVideoPath(info.getPlayUrl());
    }

    /**
     * Stopping returns to loading with no prepared media, so the play button does nothing until
     * the next requestPlay.
     */
    public void stop() {
        mVideoView.stopPlayback();
        mPrepared = false;
        statusChange(STATUS_LOADING);
    }

    public int getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    /**
     * Always stops the progress loop and hides the status line first, then sets the button glyph,
     * spinner and status text for the new state; only PLAYING restarts the loop.
     */
    public void statusChange(int status) {
        mStatusCode = status;
        mHandler.removeCallbacks(mProgress);
        mStatus.setVisibility(View.GONE);
        switch (status) {
            case STATUS_LOADING:
                mLoading.setVisibility(View.VISIBLE);
                mPlay.setText("\u25B6");
                break;
            case STATUS_PLAYING:
                mLoading.setVisibility(View.GONE);
                mPlay.setText("\u275A\u275A");
                mHandler.post(mProgress);
                break;
            case STATUS_PAUSE:
                // Pause leaves the spinner as it was.
                mPlay.setText("\u25B6");
                break;
            case STATUS_COMPLETED:
                mLoading.setVisibility(View.GONE);
                mPlay.setText("\u21BB");
                mStatus.setText(text(R.string.zh_player_end, R.string.ar_player_end));
                mStatus.setVisibility(View.VISIBLE);
                break;
            case STATUS_ERROR:
                mLoading.setVisibility(View.GONE);
                mPlay.setText("\u25B6");
                mStatus.setText(text(R.string.zh_player_error, R.string.ar_player_error));
                mStatus.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void onResume() {
        mActivityPaused = false;
        // Starts media that became ready while the host was paused, or resumes playback that
        // onPause interrupted; a pause the user chose stays paused.
        if (mPrepared && mStatusCode == STATUS_LOADING) {
            play();
        } else if (mStatusCode == STATUS_PAUSE && mPausedByHost) {
            play();
        }
        mPausedByHost = false;
    }

    /**
     * Set only when onPause interrupts active playback, and cleared on every onResume.
     */
    private boolean mPausedByHost;

    public void onPause() {
        mActivityPaused = true;
        if (mStatusCode == STATUS_PLAYING) {
            mVideoView.pause();
            statusChange(STATUS_PAUSE);
            mPausedByHost = true;
        }
    }

    /**
     * Only the progress loop stops here; the playback state is kept for onResume.
     */
    public void onStop() {
        mHandler.removeCallbacks(mProgress);
    }

    public void onDestroy() {
        // Drops every pending callback before releasing the player, and clears the keep-screen-on
        // flag that play sets.
        mHandler.removeCallbacksAndMessages(null);
        mVideoView.release(true);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 全屏时先退出全屏，消费返回键
     */
    public boolean onBackPressed() {
        if (mIsFullScreen && !mFullScreenOnly) {
            setFullScreen(false);
            return true;
        }
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Follows rotation: landscape enters fullscreen and portrait leaves it, unless
        // fullscreen-only mode pins it.
        if (landscape != mIsFullScreen && !mFullScreenOnly) {
            setFullScreen(landscape);
        }
    }

    private void play() {
        mVideoView.start();
        // Keep-screen-on is set whenever playback starts and is cleared only in onDestroy.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        statusChange(STATUS_PLAYING);
    }

    private void setFullScreen(boolean full) {
        // A request for the mode already active is ignored, so the saved portrait height is never
        // overwritten with MATCH_PARENT.
        if (full == mIsFullScreen) {
            return;
        }
        mIsFullScreen = full;
        ViewGroup.LayoutParams params = mContainer.getLayoutParams();
        if (full) {
            if (params != null) {
                mPortraitHeight = params.height;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mContainer.setLayoutParams(params);
            }
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Sensor landscape lets the device turn between both landscape sides; leaving
            // fullscreen locks the screen to portrait.
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            if (mCallBack != null) {
                mCallBack.onEnterFullscreen();
            }
        } else {
            if (params != null) {
                params.height = mPortraitHeight;
                mContainer.setLayoutParams(params);
            }
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (mCallBack != null) {
                mCallBack.onQuitFullscreen();
            }
        }
    }

    /**
     * 点播正片且当前地址在码率列表中时，显示码率按钮和可选码率
     */
    private void showBitrate() {
        mBitrateList.removeAllViews();
        // The bitrate list comes from VodManager's shared state. The button is shown only for
        // on-demand content whose playing address is one of the entries.
        List<VodPlayModeBean> modes = VodManager.getInstance().getModeLists();
        String current = mVideoView.getVideoPath();
        boolean found = false;
        if (mIsContent && mPlayInfo != null && !mPlayInfo.getIsLive()) {
            for (VodPlayModeBean mode : modes) {
                if (mode.getPlayUrl() != null && mode.getPlayUrl().equals(current)) {
                    found = true;
                }
            }
        }
        if (!found) {
            mBitrate.setVisibility(View.GONE);
            return;
        }
        for (final VodPlayModeBean mode : modes) {
            // Each entry whose address equals the playing one is marked checked and gives the
            // button its label.
            mode.setChecked(mode.getPlayUrl() != null && mode.getPlayUrl().equals(current));
            if (mode.isChecked()) {
                mBitrate.setText(mode.getTitle());
            }
            TextView item = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.live_player_bitrate_item, mBitrateList, false);
            item.setText(mode.getTitle());
            item.setSelected(mode.isChecked());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchBitrate(mode);
                }
            });
            mBitrateList.addView(item);
        }
        mBitrate.setVisibility(View.VISIBLE);
    }

    /**
     * 切换码率：记下当前位置，用新码率的地址从该位置继续
     */
    private void switchBitrate(VodPlayModeBean mode) {
        mBitrateList.setVisibility(View.GONE);
        // Picking the bitrate already playing just closes the list.
        if (mPlayInfo == null || mode.isChecked()) {
            return;
        }
        // The current position becomes the new PlayInfo's history position, which requestPlay
        // turns into the seek target; at 95000 ms the new stream continues from 95000 ms.
        long position = mVideoView.getCurrentPosition();
        PlayInfo info = new PlayInfo(mPlayInfo.getIsSupportPortrait(), mPlayInfo.getIsLive(), mode.getPlayUrl(), mPlayInfo.getTitle(), position);
        requestPlay(info, mIsContent);
    }

    private void updateProgress() {
        int position = mVideoView.getCurrentPosition();
        int duration = mVideoView.getDuration();
        mCurrent.setText(formatTime(position));
        mDuration.setText(formatTime(duration));
        if (!mTrackingSeek) {
            // Progress is in thousandths: 30000 of 120000 ms gives 250. The long cast avoids int
            // overflow, and an unknown duration shows 0.
            mSeek.setProgress(duration > 0 ? (int) ((long) position * 1000 / duration) : 0);
        }
    }

    /**
     * Formats milliseconds and drops the remainder: 3725000 gives 1:02:05, and 65000 gives 01:05.
     */
    private static String formatTime(int ms) {
        int total = ms / 1000;
        int h = total / 3600;
        int m = total % 3600 / 60;
        int s = total % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    private String text(int zh, int ar) {
        // The zh resource is used when the saved language is "china"; otherwise the ar resource
        // passes through LanguageSwitchUtil.getSwiStringSimple.
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            return mActivity.getString(zh);
        }
        return LanguageSwitchUtil.getSwiStringSimple(mActivity.getString(ar));
    }
}
