/*
 * Holds startup data fetched once at launch: the tab bar icon list, a map from path titles to base
 * URLs, and the offset between the server clock and the device's time since boot. One shared
 * instance runs two requests from init(). The time request's callback fills the offset and the
 * path map, then loads the player libraries and calls the login helper. It makes those two calls
 * on success, on a caught error and on failure alike, so startup goes on whether or not the server
 * answers.
 */
package com.cn.caldevio.splash.request;

import android.os.SystemClock;

import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.floorpager.live.playcontrol.LoginUtil;
import com.cn.caldevio.http.UrlEnum;
import com.ixtato.play.utils.ServerTime;

import component.net.Call;
import component.net.HttpCallback;
import component.net.HttpTools;
import component.net.retrofit.Callback;
import component.net.retrofit.Response;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import utils.JsonUtils;

/**
 * Description：启动页初始化数据
 */
public class SplashRequest {
    /**
     * tabhost的icon集合
     */
    private List<TabHostIconBean> mIconBeanList;

    /**
     * 存放根地址映射
     */
    private Map<String, String> mBasePath = new HashMap<>();

    /**
     * 本地与后台服务器的时间差
     */
    private long mDiffTime;

    /**
     * Shared instance, created lazily by getInstance(); it is public, so other code can also read
     * or replace it directly.
     */
    public static SplashRequest mSplashRequest;

    public static SplashRequest getInstance() {
        if (mSplashRequest == null) {
            // The second null check inside the class lock stops two threads that both saw null
            // from each creating an instance.
            synchronized (SplashRequest.class) {
                if (mSplashRequest == null) {
                    mSplashRequest = new SplashRequest();
                }
            }
        }
        return mSplashRequest;
    }

    /**
     * Both results arrive later in callbacks, so until those callbacks run the icon list stays
     * null and the path map stays empty.
     */
    public void init() {
        // 获取图标
        onTabHostIconRequest();
        // 拉取服务器时间
        onServeTime();
    }

    public List<TabHostIconBean> getIconBeanList() {
        return mIconBeanList;
    }

    public void setIconBeanList(List<TabHostIconBean> iconBeanList) {
        mIconBeanList = iconBeanList;
    }

    /**
     * Keeps the offset here and copies it to ServerTime, so both give the same server-based time.
     */
    public void setDiffTime(long diffTime) {
        mDiffTime = diffTime;
        ServerTime.getInstance().setDiffTime(diffTime);
    }

    /**
     * Adds the offset to the time since boot to estimate server time in seconds. Example: a Date
     * header worth 1,000,000 ms, read when elapsedRealtime is 400, gives an offset of 999,600. At
     * elapsedRealtime 2,400 this returns 1,002,000 / 1000 = 1002.
     */
    public long getServerTime() {
        return (mDiffTime+SystemClock.elapsedRealtime())/1000;
    }

    /**
     * Same estimate as getServerTime(), but in milliseconds.
     */
    public long getNewServerTime() {
        return mDiffTime+SystemClock.elapsedRealtime();
    }

    /**
     * 获取当前时间（秒）
     */
    public long getCurTime() {
        // Same value as getServerTime().
        return (mDiffTime + SystemClock.elapsedRealtime()) / 1000;
    }

    /**
     * Returns the live map, not a copy, so callers see entries that the time callback adds later.
     */
    public Map<String, String> getBasePath() {
        return mBasePath;
    }

    /**
     * 获取tabHostIcon数据
     */
    private void onTabHostIconRequest() {
        // On success the JSON body is parsed into a list. A parse error is printed and leaves any
        // earlier list in place, and a failed request also leaves the list unchanged.
        HttpTools.get(UrlEnum.TAB_HOST_URL.getValue(), new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    setIconBeanList(JsonUtils.getList(TabHostIconBean[].class, t));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);

            }
        });
    }

    /**
     * 获取服务器时间
     */
    private void onServeTime() {
        // Only the response's Date header and body are used: the header gives the clock offset and
        // the body gives the path map.
        HttpTools.get(UrlEnum.SERVE_TIME_URL.getValue(), String.class, null).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    String headerDate = response.headers().get("Date");
                    // Locale.UK makes the English day and month names in an HTTP Date header parse
                    // whatever the device language is.
                    SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.UK);
                    Date date = null;
                    try {
                        date = format.parse(headerDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The offset is server epoch milliseconds minus milliseconds since boot. If
                    // parsing failed, date is null, and the exception this causes goes to the
                    // outer catch.
                    setDiffTime(date.getTime() - SystemClock.elapsedRealtime());

                    //根地址映射起
                    List<PathUrl> pathUrlList = null;
                    try {
                        pathUrlList = PathUrl.convertFromJsonObjectNew(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (pathUrlList != null) {
                        for (PathUrl pathUrl : pathUrlList) {
                            // A later entry with a repeated title overwrites the earlier one.
                            mBasePath.put(pathUrl.getTitle(), pathUrl.getUrl());
                        }
                    }
                    initIjkPlayer();
                    LoginUtil.getInstance(AppContext.getInstance()).loginPng();
                } catch (Exception e) {
                    // Any exception above, including one from a failed header parse, still leads
                    // to player setup and login.
                    initIjkPlayer();
                    LoginUtil.getInstance(AppContext.getInstance()).loginPng();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                initIjkPlayer();
                LoginUtil.getInstance(AppContext.getInstance()).loginPng();
            }
        });
    }

    /**
     * 初始化播放器so
     */
    private void initIjkPlayer() {
        IjkMediaPlayer.loadLibrariesOnce(null);
        // The player's global init receives a "player" directory under the app's external files
        // directory.
        String VODpath = AppContext.getInstance().getExternalFilesDir(null) + File.separator + "player";
        IjkMediaPlayer.psglobal_init(VODpath);
        IjkMediaPlayer.setContext(AppContext.getInstance());
    }
}
