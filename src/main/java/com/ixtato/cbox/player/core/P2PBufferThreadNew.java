/*
 * Reads the P2P core's state for the given string once and parses it as a number. At 100 or more
 * it announces buffer success and ends. Otherwise it sleeps 300 ms on this thread and posts the
 * value to the handler as P2P_BUFFER, so polling can go on.
 */
package com.ixtato.cbox.player.core;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 查询一次频道的缓冲状态：缓冲满（100）时通知 P2P_BUFFER_SUCCESS，
 * 否则隔 300ms 把缓冲值（读不到时为 404）发给 CBoxP2PManager 的 Handler 继续轮询
 */
public class P2PBufferThreadNew implements Runnable {
    private final Handler mHandler;
    private final String mBufferStr;

    public P2PBufferThreadNew(Handler handler, String bufferStr) {
        this.mHandler = handler;
        this.mBufferStr = bufferStr;
    }

    @Override
    public void run() {
        int buffer;
        try {
            buffer = Integer.parseInt(CBoxP2PCore.getInstance().InstanceGetP2PState(mBufferStr).trim());
        } catch (Exception e) {
            buffer = 404;
        }
        if (buffer >= 100) {
            P2PBufferObservable.getInstance().notify(P2PParam.P2P_BUFFER_SUCCESS, 0, null);
            return;
        }
        // The wait happens on the worker thread, so the handler's thread is not blocked between
        // polls.
        SystemClock.sleep(300);
        // The buffer value travels boxed in the message's obj field.
        Message msg = mHandler.obtainMessage(P2PParam.P2P_BUFFER, buffer);
        mHandler.sendMessage(msg);
    }
}
