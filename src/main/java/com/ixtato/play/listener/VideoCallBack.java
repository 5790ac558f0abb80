/*
 * Callbacks for playback, buffering, error, fullscreen, share, toast and progress-bar drag events,
 * with one method per event.
 */
package com.ixtato.play.listener;

import android.view.View;

public interface VideoCallBack {
    void onPlayStart();

    void onClickResume();

    void onClickStop();

    void onAutoComplete();

    void onNextStart();

    void onBuffer();

    void onPlayError();

    void onPrepared();

    void onEnterFullscreen();

    void onQuitFullscreen();

    void onShare(View view, boolean isLandscape);

    void onPlerToast();

    /**
     * 拖动进度条
     */
    void onSekBar();

}
