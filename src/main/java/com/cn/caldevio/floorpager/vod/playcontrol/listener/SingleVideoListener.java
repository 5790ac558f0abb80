/*
 * Callback that hands over a VodPlayerBean describing one video.
 */
package com.cn.caldevio.floorpager.vod.playcontrol.listener;

import com.cn.caldevio.floorpager.vod.playcontrol.entity.VodPlayerBean;

/**
 *  单个视频信息回调
 */

public interface SingleVideoListener {

    void onSingleVideoInfo(VodPlayerBean bean);
}
