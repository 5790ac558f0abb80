/*
 * Callback that receives the variant URL chosen for on-demand playback.
 */
package com.cn.caldevio.floorpager.vod.playcontrol.listener;

/**
 * 点播回调
 */

public interface BitRateListener {
    void vodPlay(String  url);
}
