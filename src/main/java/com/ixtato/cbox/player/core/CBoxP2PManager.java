/*
 * Drives a local P2P streaming core for one channel at a time. The singleton starts the core when
 * it is built, and Start queues P2PInitThread, whose result returns through onP2PInitLitener. play
 * fetches the core's web port, stores the channel id and starts buffer polling on a pool thread.
 * Each P2P_BUFFER message on mHandler starts the next poll, and too many 404 replies trigger a
 * re-init or, once the allowance is used up, P2P_BUFFER_FAIL. The remaining methods build
 * SetGSInfor state strings keyed by a content id and pass them to the core.
 */
package com.ixtato.cbox.player.core;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import tv.danmaku.ijk.media.player.pragma.DebugLog;

public class CBoxP2PManager implements P2PInitListener, P2PBufferListener {

    private static CBoxP2PManager mCBoxP2PManager;

    private CBoxP2PCore mCBoxP2PCore;
    private String TAG = "CBoxP2PManager";
    /**
     * Set once in the constructor to "ixtato.cn." plus a number from 1 to 100000000, because
     * Math.random() stays below 1. It names this client in every command and in the play URL.
     */
    private String clientId;
    private String port;
    private String portStr;

    public static Boolean mP2pInitSuccess = false;
    public static Boolean mP2pInitComplete = false;

    private String playUrl;
    private String bufferStr;

    private String playId;
    private P2PInitThread pThread;
    private P2PBufferThreadNew bThread;

    /**
     * Limit on 404 replies per play. The check is tryNum <= tryCount, so polling goes on through
     * the 50th 404, and the 51st takes the re-init path.
     */
    private int tryCount = 50;
    private int tryNum = 0;
    String path;
    /**
     * Built by the no-argument Handler constructor during the first getInstance call, so it runs
     * on that thread's looper, and that thread must have one.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgNum = msg.what;
            switch (msgNum) {
                case P2PParam.P2P_BUFFER:
                    int bufferNum = 0;
                    try {
                        // A message without an Integer payload leaves bufferNum at 0, which does
                        // not count as a failure but still starts another poll.
                        if (msg.obj != null && msg.obj instanceof Integer) {
                            bufferNum = (Integer) msg.obj;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        bufferNum = 404;
                    }
                    if (bufferNum == 404) {
                        tryNum++;
                    }

                    // Every P2P_BUFFER message within the limit starts another poll, whatever code
                    // it carries. Only 404 moves the count toward the limit.
                    if (tryNum <= tryCount) {
                        buffer();
                    } else {
                        // TRY_INIT_NUM starts at 0 and TRY_INIT_COUNT at 1, which allows one
                        // re-init. IS_DO_BUFFER lets onP2PInitLitener resume polling, and clearing
                        // P2P_INIT_SUCCESS_STATE makes the init thread restart the core first.
                        if (P2PInitThread.TRY_INIT_NUM < P2PInitThread.TRY_INIT_COUNT) {
                            DebugLog.i("p2p", "buffer 50 count failed, init p2p again");
                            P2PInitThread.TRY_INIT_NUM++;
                            P2PInitThread.IS_DO_BUFFER = true;
                            P2PInitThread.P2P_INIT_SUCCESS_STATE = false;
                            StopHandler();
                            Start();
                        } else {
                            DebugLog.i("p2p", "buffer 50 count, init p2p again ,all failed");
                            P2PBufferObservable.getInstance().notify(P2PParam.P2P_BUFFER_FAIL, 0, null);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * P2PManager构造函数
     */
    private CBoxP2PManager() {
        try {
            clientId = "ixtato.cn." + (int) (Math.random() * 100000000 + 1);
            portStr = "GetWebPort:void";

            playId = null;
            port = null;
            pThread = null;
            bThread = null;

            path = "SD=" + CBoxFileUtil.getAppFilePath() + "&SYS=" + CBoxFileUtil.getDataPath() + "com.cn.caldevio";
            DebugLog.e("jsx=Path", "Path:" + path);
            mCBoxP2PCore = CBoxP2PCore.getInstance();
            // The core starts here, so the first init thread run only polls its state and does not
            // restart it.
            mCBoxP2PCore.InstanceAutoStart(path);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static synchronized CBoxP2PManager getInstance() {
        if (mCBoxP2PManager == null) {
            mCBoxP2PManager = new CBoxP2PManager();
        }
        return mCBoxP2PManager;
    }

    public void Start() {
        //添加监听，如果获取到p2p启动成功，才能进行播放查询
        P2PInitObservable.getInstrace().addP2PInitLitener(this);
        pThread = new P2PInitThread();
        ThreadManager.getLongPool().execute(pThread);
    }

    /**
     * Passing null reuses the last channel id. The port is fetched only while it is null, and only
     * a successful re-init fetches it again. tryNum is reset so each play gets the full 404
     * allowance.
     */
    public void play(String playId) {
        if (port == null) {
            port = mCBoxP2PCore.InstanceGetP2PState(portStr);
            DebugLog.i("p2p", "p2p first init , port = " + port);
        }

        if (playId == null) {
            playId = this.playId;
        } else {
            this.playId = playId;
        }

        tryNum = 0;
        buffer();
    }

    /**
     * Rebuilds the command from the current playId on every poll and hands it, with mHandler, to a
     * new P2PBufferThreadNew on the long pool.
     */
    private void buffer() {
        bufferStr = createBufferString();
        bThread = new P2PBufferThreadNew(mHandler, bufferStr);
        ThreadManager.getLongPool().execute(bThread);
    }

    public void Stop() {
        if (ThreadManager.getLongPool().contains(pThread)) {
            ThreadManager.getLongPool().cancel(pThread);
        }
        mCBoxP2PCore.InstanceAutoStop();
    }

    /**
     * Resets the 404 count and drops P2P_BUFFER messages still queued, so none of them starts
     * another poll.
     */
    public void StopHandler() {
        if (mHandler != null) {
            tryNum = 0;
            mHandler.removeMessages(P2PParam.P2P_BUFFER);
        }
    }

    /**
     * API 14 and up sends Ver=0, older versions Ver=1. For example, client ixtato.cn.42 and
     * channel abc on API 21 give "GetBufferState:ClientID=ixtato.cn.42&ChannelID=abc&Ver=0&".
     */
    private String createBufferString() {
        String verTag = "&Ver=1&";
        if (Build.VERSION.SDK_INT >= 14) {
            verTag = "&Ver=0&";
        }
        String str = "GetBufferState:ClientID=" + clientId + "&ChannelID=" + playId + verTag;
        return str;
    }

    public String StopChannel() {
        String arg = "StopChannel:ClientID=" + clientId + "&ChannelID=" + playId;
        return mCBoxP2PCore.InstanceGetP2PState(arg);

    }

    public String createPlayUrl() {
        String playUrl = "http://127.0.0.1:" + port + "/plug_in/M3u8Mod/LiveStream.m3u8?ClientID=" + clientId + "&ChannelID=" + playId;
        return playUrl;
    }

    private String P2PStats(String p2pStr) {
        if (TextUtils.isEmpty(p2pStr)) {
            return "";
        }
        return mCBoxP2PCore.InstanceGetP2PState(p2pStr);
    }

    public String P2PCoreVN() {
        return mCBoxP2PCore.InstanceGetCurVN();
    }

    public void P2PBegin(String cid, String allPara) {
        String p2pStr = "SetGSInfor:state=" + cid + "+beginload&" + allPara;
        P2PStats(p2pStr);
    }

    public void P2PEnd(String cid, String allPara) {
        String p2pStr = "SetGSInfor:state=" + cid + "+endload&" + allPara;
        P2PStats(p2pStr);

    }

    public String P2PSetInfo(String allPara) {
        String p2pStr = "SetGSInfor:" + allPara;
        return P2PStats(p2pStr);
    }

    /*
     * 暂停 缓冲 播放 结束函数在GCID上拼接各个状态
     */
    public void P2PPauseInfo(String cid, String allPara) {
        DebugLog.w(TAG, "P2PLockInfo:" + cid);
        // Extra parameters are joined with a double ampersand, and only when non-empty: cid g1
        // with a=1 gives "SetGSInfor:state=g1+pause&&a=1".
        String p2pStr = "SetGSInfor:state=" + cid + "+pause";
        if (!TextUtils.isEmpty(allPara)) {
            p2pStr = p2pStr + "&&" + allPara;
        }
        P2PStats(p2pStr);
    }

    public void P2PPlayInfo(String cid, String allPara) {
        DebugLog.w(TAG, "P2PReaginInfo:" + cid);
        String p2pStr = "SetGSInfor:state=" + cid + "+play";
        if (!TextUtils.isEmpty(allPara)) {
            p2pStr = p2pStr + "&&" + allPara;
        }
        P2PStats(p2pStr);
    }

    public void P2PLockInfo(String cid, String allPara) {
        DebugLog.w(TAG, "P2PLockInfo:" + cid);
        String p2pStr = "SetGSInfor:state=" + cid + "+bufwait";
        if (!TextUtils.isEmpty(allPara)) {
            p2pStr = p2pStr + "&&" + allPara;
        }
        P2PStats(p2pStr);
    }

    public void P2PReaginInfo(String cid, String allPara) {
        DebugLog.w(TAG, "P2PReaginInfo:" + cid);
        String p2pStr = "SetGSInfor:state=" + cid + "+bufend";
        if (!TextUtils.isEmpty(allPara)) {
            p2pStr = p2pStr + "&&" + allPara;
        }
        P2PStats(p2pStr);
    }

    public void P2PFinish(String cid) {
        String p2pStr = "SetGSInfor:state=" + cid + "+end";
        P2PStats(p2pStr);

    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPlayId() {
        return playId;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    @Override
    public void onP2PInitLitener(int resultCode) {
        if (resultCode == P2PParam.P2P_INIT_SUCCESS) {
            mP2pInitComplete = true;
            mP2pInitSuccess = true;
            DebugLog.i("p2p", "接收到p2p初始化成功的通知，设置mP2pInitSuccess为true");
            // Polling resumes only on the retry path, where IS_DO_BUFFER was set, and only if an
            // earlier buffer call built a command. The port is fetched again because the core was
            // restarted.
            if (P2PInitThread.IS_DO_BUFFER && !TextUtils.isEmpty(bufferStr)) {
                DebugLog.i("p2p", "init p2p success, then do buffer ");
                tryNum = 0;
                if (mCBoxP2PCore != null) {
                    portStr = "GetWebPort:void";
                    port = mCBoxP2PCore.InstanceGetP2PState(portStr);
                    DebugLog.i("p2p", "p2p again init, port = " + port);
                }
                buffer();
            }
        } else if (resultCode == P2PParam.P2P_INIT_FAIL) {
            mP2pInitComplete = true;
            mP2pInitSuccess = false;
            if (P2PInitThread.IS_DO_BUFFER) {
                DebugLog.i("p2p", "init p2p fail, buffer fail");
                P2PBufferObservable.getInstance().notify(P2PParam.P2P_BUFFER_FAIL, 0, null);
            }
        }
    }

    @Override
    public void onP2PBufferListener(int resultCode, int errorCode, String errorMsg) {
        if (resultCode == P2PParam.P2P_BUFFER_SUCCESS) {
            StopHandler();
        } else if (resultCode == P2PParam.P2P_BUFFER_FAIL) {
            StopHandler();
        }
    }

}
