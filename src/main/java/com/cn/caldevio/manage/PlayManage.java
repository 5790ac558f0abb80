/*
 * Holds two pieces of playback state, a server time in milliseconds and a mode flag, in one lazily
 * created shared instance that callers reach through getInstance.
 */
package com.cn.caldevio.manage;

import com.ixtato.play.utils.ServerTime;

public class PlayManage {
    private static PlayManage mPlayManage;
    public long mServerTime;
    public boolean mVdnModeOpen;

    public static PlayManage getInstance() {
        // The lock is taken only while no instance exists; once one is created, every later call
        // returns it without locking.
        if (mPlayManage == null) {
            synchronized (PlayManage.class) {
                if (mPlayManage == null) {
                    mPlayManage = new PlayManage();
                }
            }

        }
        return mPlayManage;
    }

    public long getServerTime() {
        return mServerTime;
    }

    public void setServerTime(long mServerTime) {
        // Zero is replaced by the device clock for the local field only; ServerTime receives the
        // argument exactly as passed.
        if (mServerTime == 0) {
            this.mServerTime = System.currentTimeMillis();
        } else {
            this.mServerTime = mServerTime;
        }
        ServerTime.getInstance().setServerTimes(mServerTime);
    }


    public boolean isVdnModeOpen() {
        return mVdnModeOpen;
    }

    public void setVdnModeOpen(boolean vdnModeOpen) {
        this.mVdnModeOpen = vdnModeOpen;
    }
}
