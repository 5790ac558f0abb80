/*
 * Downloads the current on-demand playlist, ranks its variant streams by the BANDWIDTH attribute
 * and gives one playback URL to a BitRateListener. run() opens the URL held by VodManager on a
 * background thread and posts the stream to playHandler, which parses it on a second thread via
 * setBitRate. setBitRate fills up to four quality tiers and adds one VodPlayModeBean per filled
 * tier to VodManager's shared mode list. It then posts MSG_PLAY_VOD, so the tier choice and the
 * vodPlay callback run on the handler's thread. setListener must be called before that message is
 * handled, or no URL is delivered.
 */
package com.cn.caldevio.floorpager.vod.playcontrol.manage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cn.zalsavex.RxDataUtils;
import com.cn.zalsavex.ToastTools;
import com.cn.caldevio.R;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.floorpager.vod.playcontrol.entity.VodPlayModeBean;
import com.cn.caldevio.floorpager.vod.playcontrol.listener.BitRateListener;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.NetUtils;

/**
 *  码率管理器
 */

public class BitRateManager {

    /**
     * Posted by setBitRate once parsing ends, so the tier choice and the callback run on the
     * handler's thread.
     */
    private final static int MSG_PLAY_VOD = 10001;
    private  Context mContext;
    /**
     * Keyed by Context, so each Context gets its own manager with its own listener and tier URLs.
     */
    private static Map<Context, BitRateManager> maps = new HashMap<Context, BitRateManager>();
    /**
     * Maps each parsed bandwidth to the playlist line that followed it, which is the variant's
     * URI; rebuilt on every parse.
     */
    private Map<Integer, String> bandWidthUrl;

    private BitRateListener mListener;
    /**
     * Each tier field holds the resolved URL of the first, and therefore highest, variant in its
     * band, or null; all are reset at the start of every parse.
     */
    private String lUrl;//流畅
    private String hUrl;//标清
    private String sUrl;
    private String cUrl;//高清
    private String cgUrl;//超清

    private BitRateManager(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the manager already stored for this Context, or creates and stores one; synchronized
     * so two threads cannot create two managers for one key.
     */
    public static synchronized BitRateManager getInstance(Context context  ) {
        BitRateManager instance;
        if (maps.get(context) != null) {
            instance = maps.get(context) ;
        } else {
            instance = new BitRateManager(context);
            maps.put(context, instance);
        }
        return  instance;
    }

    public void setListener(BitRateListener listener) {
        mListener = listener;
    }

    /**
     * The network read runs off the calling thread; nothing happens unless VodManager's play URL
     * is set and starts with "http".
     */
    public void run() {
        new Thread() {
            @Override
            public void run() {
                InputStream is;
                try {
                    if (VodManager.getInstance().getmPlayUrl() != null && VodManager.getInstance().getmPlayUrl().startsWith("http")) {
                        URL myURL = new URL(VodManager.getInstance().getmPlayUrl());
                        URLConnection ucon = NBSInstrumentation.openConnection(myURL.openConnection());
                        // Gives up connecting after 30 seconds; the exception is caught below and
                        // no message is posted.
                        ucon.setConnectTimeout(30000);
                        is = ucon.getInputStream();
                        Message msg = new Message();
                        msg.what = MSG_SET_BITRAGE;
                        msg.obj = is;
                        // The open stream is handed over unread; the handler starts the thread
                        // that consumes it.
                        playHandler.sendMessage(msg);
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();

    }

    private final static int MSG_SET_BITRAGE = 1000;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructed this manager, so
     * handleMessage runs there.
     */
    public Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int msgNum = msg.what;
            switch (msgNum) {

                case MSG_SET_BITRAGE:
                    final InputStream is = (InputStream) msg.obj;
                    // Parsing reads from the network stream, so it is moved off the handler's
                    // thread.
                    new Thread() {
                        public void run() {
                            setBitRate(is);
                        };
                    }.start();
                    break;
                case MSG_PLAY_VOD:
                    setPlayUrlAndBitRate();
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Collects every numeric BANDWIDTH value in the playlist, sorted high to low, and rebuilds
     * bandWidthUrl; returns an empty list when none are found and null if reading or parsing
     * throws.
     */
    private List<Integer> getResultBandWidth(BufferedReader reader) {
        List<Integer> bandWIdthList = null;
        try {
            bandWIdthList = new ArrayList<Integer>();
            bandWidthUrl = new HashMap<Integer, String>();
            String line = reader.readLine();
            String bandWidth = null;
            while (line != null) {
                if (line.contains("BANDWIDTH")) {

                    // Example: "#EXT-X-STREAM-INF:BANDWIDTH=1280000" has no comma, so the single
                    // token is kept and splitting it on "=" yields "1280000".
                    String tmpA[] = line.replace(" ", "").split(",");
                    for (int i = 0; i < tmpA.length; i++) {
                        String str = tmpA[i];
                        if (str.indexOf("BANDWIDTH") != -1) {
                            bandWidth = str.split("=")[1];
                            if (!TextUtils.isEmpty(bandWidth) && RxDataUtils.isNumber(bandWidth)) {
                                bandWIdthList.add(Integer.parseInt(bandWidth));
                                // Reading here consumes the URI line, so the outer loop resumes
                                // after it; a duplicate bandwidth maps to the later URI.
                                bandWidthUrl.put(Integer.parseInt(bandWidth), reader.readLine());
                            }
                            // Only the first token containing BANDWIDTH on a line is used.
                            break;
                        }
                    }
                }

                line = reader.readLine();
            }

            if (bandWIdthList.size() > 0) {
                // Sorting ascending and then reversing gives descending order, so the first
                // variant met in each tier is its highest.
                Collections.sort(bandWIdthList);
                Collections.reverse(bandWIdthList);
            }
        } catch (Exception e) {
            bandWIdthList = null;
            e.printStackTrace();
        }
        return bandWIdthList;
    }


    /**
     * Resolves each ranked variant against the main play URL and keeps at most one per tier;
     * always ends by posting MSG_PLAY_VOD, even when parsing fails.
     */
    private void setBitRate(InputStream is) {
        // The shared mode list is cleared first so entries from a previous playlist do not mix
        // with this one.
        VodManager.getInstance().getModeLists().clear();
        try {
            lUrl = null;
            hUrl = null;
            sUrl = null;
            cUrl = null;
            cgUrl = null;
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            List<Integer> bandWIdthList = getResultBandWidth(reader);
            if (null != bandWIdthList && bandWIdthList.size() > 0) {
                for (int i = 0; i < bandWIdthList.size(); i++) {
                    Integer bandWidth = bandWIdthList.get(i);
                    String subUrl = bandWidthUrl.get(bandWidth);
                    // Tiers use bandWidth / 1024 with integer division: 1638400 gives 1600 (top
                    // tier), 1228800 gives 1200 (900–1599), 307199 gives 299, which falls below
                    // 300 and is skipped.
                    if (bandWidth / 1024 >= 1600) {
                        if (cgUrl == null) {
                            cgUrl = getVarientPlaylist(VodManager.getInstance().getmPlayUrl(), subUrl);
                            VodPlayModeBean bean = new VodPlayModeBean();
                            bean.setTitle(mContext.getString(R.string.zh_player_mode_chaoqin));
                            bean.setChecked(false);
                            bean.setPlayUrl(cgUrl);
                            VodManager.getInstance().getModeLists().add(bean);
                        }
                    }
                    if (bandWidth / 1024 >= 900 && bandWidth / 1024 < 1600) {
                        if (cUrl == null) {
                            cUrl = getVarientPlaylist(VodManager.getInstance().getmPlayUrl(), subUrl);
                            VodPlayModeBean bean = new VodPlayModeBean();
                            bean.setTitle(mContext.getString(R.string.zh_player_mode_gq));
                            bean.setChecked(false);
                            bean.setPlayUrl(cUrl);
                            VodManager.getInstance().getModeLists().add(bean);
                        }
                    }

                    if (bandWidth / 1024 >= 600 && bandWidth / 1024 < 900) {
                        if (hUrl == null) {
                            hUrl = getVarientPlaylist(VodManager.getInstance().getmPlayUrl(), subUrl);
                            VodPlayModeBean bean = new VodPlayModeBean();
                            bean.setTitle(mContext.getString(R.string.zh_player_mode_bq));
                            bean.setChecked(false);
                            bean.setPlayUrl(hUrl);
                            VodManager.getInstance().getModeLists().add(bean);
                        }
                    }
                    if (bandWidth / 1024 < 600 && bandWidth / 1024 >= 300) {
                        if (lUrl == null) {
                            lUrl = getVarientPlaylist(VodManager.getInstance().getmPlayUrl(), subUrl);
                            VodPlayModeBean bean = new VodPlayModeBean();
                            bean.setTitle(mContext.getString(R.string.zh_player_mode_liuchang));
                            bean.setChecked(false);
                            bean.setPlayUrl(lUrl);
                            VodManager.getInstance().getModeLists().add(bean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setPlayUrlAndBitRate shows the load-failed toast when no tier was filled.
        playHandler.sendEmptyMessage(MSG_PLAY_VOD);
    }

    /**
     * Stops with a load-failed toast when every tier URL is null, and with a network toast when
     * offline; otherwise delivers the best URL.
     */
    private void setPlayUrlAndBitRate() {
        if (null == hUrl && null == lUrl && null == sUrl && null == cUrl && null == cgUrl) {
            ToastTools.showLongToast(mContext, R.string.zh_load_failed);
            return;
        }
        if (!NetUtils.isNetworkConnected(AppContext.getInstance())) {
            ToastTools.showLongToast(mContext, R.string.zh_network_exception);
        } else {
           setWifiPlayUrlAndBitRate();
        }
    }

    /**
     * 选择最高可用码率的播放地址并回调播放
     */
    private void setWifiPlayUrlAndBitRate() {
        // Falls back from the top tier to the lowest, so the listener gets the highest bandwidth
        // that was found.
        String curUrl = "";
        String bitText = "";
        if (!TextUtils.isEmpty(cgUrl)) {
            curUrl = cgUrl;
            bitText = mContext.getString(R.string.zh_player_mode_chaoqin);
        } else if (!TextUtils.isEmpty(cUrl)) {
            curUrl = cUrl;
            bitText = mContext.getString(R.string.zh_player_mode_gq);
        } else if (!TextUtils.isEmpty(hUrl)) {
            curUrl = hUrl;
            bitText = mContext.getString(R.string.zh_player_mode_bq);
        } else if (!TextUtils.isEmpty(lUrl)) {
            curUrl = lUrl;
            bitText = mContext.getString(R.string.zh_player_mode_liuchang);
        }
        if (null != mListener) {
            mListener.vodPlay(curUrl);
        }
    }
    /**
     * Resolves a variant URI from a playlist against the main playlist URL; returns null for a
     * null, blank or non-http(s) main URL, or one without a path after the host. subUrl must be
     * non-null.
     */
    public static String getVarientPlaylist(String mainUrl, String subUrl) {
        if (mainUrl == null) {
            return null;
        }
        String mainUrl_ = mainUrl.trim();
        if ("".equals(mainUrl_)) {
            return null;
        } else if (!mainUrl_.startsWith("http://") && !mainUrl_.startsWith("https://")) {
            return null;
        }
        String protocol = mainUrl_.substring(0, mainUrl_.indexOf("/") - 1);
        String strtoken = mainUrl_.substring(mainUrl_.indexOf("/") + 2);
        int domainIdx = strtoken.indexOf("/");
        if (domainIdx == -1) {
            return null;
        }
        String domainName = strtoken.substring(0, domainIdx);
        String varientUrl = null;
        if (subUrl.startsWith("http://") || subUrl.startsWith("https://")) {
            varientUrl = subUrl;
        } else if (subUrl.startsWith("/")) {
            String domainUrl = protocol + "://" + domainName;
            varientUrl = domainUrl + subUrl;
        } else {
            int index = mainUrl_.lastIndexOf("/");
            String baseUrl = mainUrl_.substring(0, index);
            varientUrl = baseUrl + "/" + subUrl;
        }
        return varientUrl;
    }
}
