package com.cn.caldevio;

import android.app.Application;

import com.cn.caldevio.model.AdBean;
import com.cn.caldevio.splash.request.SplashRequest;
import com.cn.zalsavex.ActitvityManageUtil;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.ixtato.player.entity.BaseUrl;

/**
 * The Application as the older generation of screens sees it (the manifest names its subclass
 * com.cn.caldevio.app.AppContext, so both names reach the same instance): session cookies, the
 * side-menu mark, the player ads, the address table and the shared afinal helpers.
 */
public class App extends Application {

    private static App instance;

    /** Session cookies of the sign-in server. */
    public static String JSESSIONID;
    public static String verifycode;
    public static String uct;

    /** Which side-menu entry the main table screen shows (1, 3 ...). */
    public int slideMenuSign;

    private static List<AdBean> adBeanList = new ArrayList<AdBean>();

    private FinalHttp finalHttp;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this has run.
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    /** Finishes every open screen. */
    public static void exitApp() {
        ActitvityManageUtil.getInstance().ActivityListclear();
    }

    public static List<AdBean> getAdBeanList() {
        return adBeanList;
    }

    public static void setAdBeanList(List<AdBean> list) {
        // Null becomes an empty list, so getAdBeanList never returns null.
        adBeanList = list == null ? new ArrayList<AdBean>() : list;
    }

    /**
     * The app's address table (name to base address), as loaded by SplashRequest.
     */
    public Map<String, BaseUrl> getBaseUrls() {
        // A new map is built on every call from SplashRequest's current paths. Changes to it are
        // not written back.
        Map<String, BaseUrl> urls = new HashMap<String, BaseUrl>();
        for (Map.Entry<String, String> entry : SplashRequest.getInstance().getBasePath().entrySet()) {
            urls.put(entry.getKey(), new BaseUrl(entry.getKey(), entry.getValue()));
        }
        return urls;
    }

    /**
     * Synchronized so that concurrent first calls share one FinalHttp.
     */
    public synchronized FinalHttp getFinalHttp() {
        if (finalHttp == null) {
            finalHttp = new FinalHttp();
        }
        return finalHttp;
    }

    public FinalBitmap getFinalBitmap() {
        // create is called on every use; no instance is kept here.
        return FinalBitmap.create(this);
    }

    public FinalDb getFinalDb() {
        return FinalDb.create(this);
    }
}
