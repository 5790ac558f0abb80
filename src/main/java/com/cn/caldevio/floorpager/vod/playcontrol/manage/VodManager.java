/*
 * Holds on-demand playback state in one lazily created, process-wide instance: the play URL, video
 * length, continue time, play position, a list flag and the quality mode list. BitRateManager
 * reads the play URL to download and resolve the playlist, and clears and refills the mode list
 * returned here. Callers share that live list rather than a copy.
 */
package com.cn.caldevio.floorpager.vod.playcontrol.manage;

import com.cn.caldevio.floorpager.vod.playcontrol.entity.VodPlayModeBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  点播管理类
 */

public class VodManager {
    private static VodManager mSingleInstance;
    private String mPlayUrl;
    private int mVideoLength;
    private List<VodPlayModeBean> modeLists = new ArrayList<VodPlayModeBean>();
    private int mContinueTime;
    /**
     * -1 means no position has been set.
     */
    private int mPlayPosition = -1;
    private boolean mIsClickJxListview;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static VodManager getInstance() {
        if (null == mSingleInstance) {
            mSingleInstance = new VodManager();
        }
        return mSingleInstance;
    }

    private VodManager() {

    }

    public String getmPlayUrl() {
        return mPlayUrl;
    }

    public void setmPlayUrl(String mPlayUrl) {
        this.mPlayUrl = mPlayUrl;
    }

    public int getmVideoLength() {
        return mVideoLength;
    }

    public void setmVideoLength(int mVideoLength) {
        this.mVideoLength = mVideoLength;
    }

    /**
     * Returns the live list; BitRateManager clears and adds to it in place.
     */
    public List<VodPlayModeBean> getModeLists() {
        return modeLists;
    }

    /**
     * Replaces the list reference, so lists obtained earlier from getModeLists no longer reflect
     * later changes.
     */
    public void setModeLists(List<VodPlayModeBean> modeLists) {
        this.modeLists = modeLists;
    }

    public int getmContinueTime() {
        return mContinueTime;
    }

    public void setmContinueTime(int mContinueTime) {
        this.mContinueTime = mContinueTime;
    }

    public int getmPlayPosition() {
        return mPlayPosition;
    }

    public void setmPlayPosition(int mPlayPosition) {
        this.mPlayPosition = mPlayPosition;
    }

    public boolean getmIsClickJxListview() {
        return mIsClickJxListview;
    }

    public void setmIsClickJxListview(boolean mIsClickJxListview) {
        this.mIsClickJxListview = mIsClickJxListview;
    }

}
