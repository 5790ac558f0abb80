/*
 * Contract for a player controller that is driven by host lifecycle events and reports its events
 * through a VideoCallBack.
 */
package com.ixtato.play.persenter;

import android.content.res.Configuration;

import com.ixtato.play.listener.VideoCallBack;

public interface Persenter {
    void init();

    void onConfigurationChanged(final Configuration newConfig);

    boolean onBackPressed();

    void onPause();

    void onResume();

    void onStop();

    void onDestroy();

    void setVideoCallBack(VideoCallBack videoCallBack);

}
