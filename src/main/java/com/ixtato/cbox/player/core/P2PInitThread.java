/*
 * Runnable that brings up the P2P core and reports the outcome through P2PInitObservable. Without
 * a network it reports failure at once. If P2P_INIT_SUCCESS_STATE was cleared, it first stops and
 * restarts the core. It then polls the core state every 300 ms until it reads 5, which it reports
 * as success.
 */
package com.ixtato.cbox.player.core;

import android.os.SystemClock;

import com.ixtato.play.utils.NetworkUtils;

import tv.danmaku.ijk.media.player.pragma.DebugLog;

public class P2PInitThread implements Runnable {

    private CBoxP2PCore mCBoxP2PCore;
    private int iDelayTime = 300;
    /**
     * Shared with CBoxP2PManager, which counts re-inits against them. With these starting values
     * one re-init is allowed.
     */
    public static int TRY_INIT_COUNT = 1;
    public static int TRY_INIT_NUM = 0;
    /**
     * With the <= check the loop can run 501 times, about 150 s of sleeping at 300 ms each.
     */
    private int tryCount = 500;
    private int tryNum = 0;
    public static boolean IS_DO_BUFFER = false;
    /**
     * True by default, so the first run polls the core the manager's constructor already started
     * and does not restart it. The manager clears it before a re-init.
     */
    public static boolean P2P_INIT_SUCCESS_STATE = true;

    private void stop() {
        mCBoxP2PCore.InstanceAutoStop();
    }

    private void start() {
        String path = "SD=" + CBoxFileUtil.getAppFilePath() + "&SYS=" + CBoxFileUtil.getDataPath() + "com.cn.caldevio";
        DebugLog.i("p2p", "P2PInitTask start() path = " + path);
        mCBoxP2PCore.InstanceAutoStart(path);
    }

    public P2PInitThread() {
        mCBoxP2PCore = CBoxP2PCore.getInstance();

    }

    @Override
    public void run() {
        try {
            // With no network the thread reports failure and returns.
            if (NetworkUtils.isAvailable(P2PParam.getInstance().getContext()) == false) {
                P2PInitObservable.getInstrace().notify(P2PParam.P2P_INIT_FAIL);
                return;
            }
            if (P2P_INIT_SUCCESS_STATE == false) {
                stop();
                start();
                // Set back to true so a later run without a new failure does not restart the core
                // again.
                P2P_INIT_SUCCESS_STATE = true;
            }
            while (tryNum <= tryCount) {
                tryNum++;
                SystemClock.sleep(iDelayTime);
                int runState = 0;
                try {
                    runState = Integer.parseInt(mCBoxP2PCore.InstanceGetStat());
                } catch (Exception e) {
                    // A non-numeric state ends polling early and is reported as a failure.
                    tryNum = tryCount;
                    break;
                }
                if (runState == 5) {
                    DebugLog.e("jsx=P2PInitThread", "State:OK");
                    DebugLog.i("p2p", "p2p初始化成功，发送通知");
                    P2PInitObservable.getInstrace().notify(P2PParam.P2P_INIT_SUCCESS);
                    break;
                }
                DebugLog.e("jsx=P2PInitThread=State=", "" + runState);
                mCBoxP2PCore.InstanceGetStatStr();

            }

            // Fires after the loop runs out (tryNum reaches 501), on a non-numeric state, or on a
            // break at the last tries, so success on try 500 or 501 also sends FAIL.
            if(tryNum >= tryCount){
                P2PInitObservable.getInstrace().notify(P2PParam.P2P_INIT_FAIL);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
