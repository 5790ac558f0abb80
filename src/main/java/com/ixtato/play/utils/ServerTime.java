/*
 * Process-wide singleton that holds a server timestamp and a logo string. setServerTimes chooses
 * the timestamp, and getServerTime returns it in seconds without advancing it.
 */
package com.ixtato.play.utils;

import android.os.SystemClock;

/**
 * 描述：用来解决系统时间的不准确的服务器时间（其实和本地系统时间一样）
 */

public class ServerTime {
    public static ServerTime mServerTime = null;
    private String mLogoPh;
    private long mDiffTime;
    //服务器时间
    private long mServerTimes;

    public static ServerTime getInstance() {
        if (mServerTime == null) {
            synchronized (ServerTime.class) {
                if (mServerTime == null) {
                    mServerTime = new ServerTime();
                }
            }
        }
        return mServerTime;
    }

    /**
     * 设置时间差值
     *
     * @param diff
     */
    public void setDiffTime(long diff) {
        this.mDiffTime = diff;
    }

    /**
     * 获取ElapsedTime的参照时间
     *
     * @return
     */
    private long getDiffTime() {
        // Adds the stored offset to milliseconds since boot, so the result does not shift if the
        // wall clock is changed.
        return mDiffTime + SystemClock.elapsedRealtime();
    }

    /**
     * 设置服务器时间
     */
    public void setServerTimes(long time) {
        // A zero time uses the wall clock when no offset is set, and otherwise uses the offset
        // plus elapsedRealtime.
        if (time == 0) {
            //如果时间差值差值为0 表示用户没有网络，或者系统时间已经很准了
            this.mServerTimes = mDiffTime == 0 ? System.currentTimeMillis() : getDiffTime();
        } else {
            this.mServerTimes = time;
        }
    }

    /**
     * 获取服务器时间
     *
     * @return
     */
    public long getServerTime() {
        // Integer division drops the milliseconds, so 5999 gives 5.
        return mServerTimes / 1000;
    }

    /**
     * 设置logo
     *
     * @param mLogoPh
     */
    public void setmLogoPh(String mLogoPh) {
        this.mLogoPh = mLogoPh;
    }

    public String getmLogoPh() {
        // Never returns null; a logo that was never set reads as an empty string.
        return mLogoPh == null ? "" : mLogoPh;
    }
}
