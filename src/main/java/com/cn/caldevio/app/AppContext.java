package com.cn.caldevio.app;

import com.cn.caldevio.App;
import com.cn.caldevio.guoshuang.GuoShuangMD;
import com.cn.caldevio.guoshuang.GuoShuangVD;
import com.cn.caldevio.push.PushHandler;
import com.cn.caldevio.splash.request.SplashRequest;
import com.cn.caldevio.utils.SPHelper;
import com.ixtato.cbox.player.core.P2PParam;

import org.apache.http.client.CookieStore;

import java.util.Map;

/**
 * The Application (named in the manifest). Extends the older generation's App, so App's and
 * AppContext's callers share one instance and one set of session cookies. onCreate sets up what
 * the rest of the program expects to be ready.
 */
public class AppContext extends App {

    /**
     * Null until onCreate runs.
     */
    private static AppContext instance;

    public static CookieStore cookieStore;

    /** Set when the upload screen is opened from the shooter page. */
    private boolean mShooter;
    /** Set while the VIP screen was opened from the mine page. */
    private boolean mMineStart;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls below, so code they run can already use getInstance().
        instance = this;
        SPHelper.init(this);
        P2PParam.getInstance().setContext(this);
        GuoShuangMD.getInstance().init();
        GuoShuangVD.getInstance().init();
        PushHandler.getInstance(this).register();
    }

    /**
     * Null if called before the Application's onCreate.
     */
    public static AppContext getInstance() {
        return instance;
    }

    /** Name to address map loaded at start by SplashRequest. */
    public static Map<String, String> getBasePath() {
        return SplashRequest.getInstance().getBasePath();
    }

    public void setShooter(boolean shooter) {
        mShooter = shooter;
    }

    public void setMineStart(boolean mineStart) {
        mMineStart = mineStart;
    }

    public boolean isMineStart() {
        return mMineStart;
    }
}
