/*
 * Reports user actions to the web analytics tracker, which every method reaches through
 * AlnoniaWebDissector.getInstance() with the application context. init binds the tracker to the
 * application, and enableActivityTracking turns on activity tracking and sets the report endpoint.
 * setTrackEvent sends one event with five fixed dimensions on a new background thread, and only
 * when a network is available at call time. Exceptions are caught and printed throughout, so a
 * failed report never reaches the caller.
 */
package com.cn.caldevio.guoshuang;

import android.app.Activity;
import android.util.Log;
import android.util.Pair;

import com.cn.caldevio.app.AppContext;
import com.alnonia.tracker.AlnoniaWebDissector;

import java.util.ArrayList;

import utils.NetUtils;

public class GuoShuangMD {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    public static GuoShuangMD mGuoShuangMD;

    public static GuoShuangMD getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (mGuoShuangMD == null) {
            synchronized (GuoShuangMD.class) {
                if (mGuoShuangMD == null) {
                    mGuoShuangMD = new GuoShuangMD();
                }
            }
        }
        return mGuoShuangMD;
    }

    public void init() {
        try {
            // A failure here is only printed, so startup goes on without analytics.
            AlnoniaWebDissector.getInstance().setApplication(AppContext.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void enableActivityTracking() {
        // Both this call and setUrls use the same tracker singleton that init bound to the
        // application.
        AlnoniaWebDissector.getInstance().enableActivityTracking(AppContext.getInstance());

        String[] urls = {"http://203.0.113.24/gs.gif"};
        AlnoniaWebDissector.getInstance().setUrls(urls);
    }

    public void setTrackEvent(final String actionName,final String ex1,final String ex2,final String ex3,final String ex4,final String ex5) {
        try {
            // Without a network the event is dropped, not queued or retried.
            if (NetUtils.isNetworkAvailable(AppContext.getInstance())) {
                // Each event gets its own thread, so events sent close together may reach the
                // tracker in any order.
                new Thread(new Runnable() {
                    public void run() {
                        String mActionName = "";
                        if (actionName == null) {
                            mActionName = "";
                        } else {
                            mActionName = actionName;
                        }
                        Activity mActivity = null;
                        // Dimensions go in a fixed order: page, column, position, action type,
                        // page ID, filled from ex1 to ex5 with null turned into "". For example,
                        // setTrackEvent("click", "home", null, null, null, null) sends page "home"
                        // and the other four as "".
                        ArrayList<Pair<String, String>> dimentions = new ArrayList<Pair<String, String>>();
                        dimentions.add(new Pair<String, String>("页面", ex1 == null ? "" : ex1));
                        dimentions.add(new Pair<String, String>("栏目", ex2 == null ? "" : ex2));
                        dimentions.add(new Pair<String, String>("位置", ex3 == null ? "" : ex3));
                        dimentions.add(new Pair<String, String>("行为类型", ex4 == null ? "" : ex4));
                        dimentions.add(new Pair<String, String>("页面ID", ex5 == null ? "" : ex5));
                        try {

                            // The log prints the raw arguments, so a null shows as "null" here
                            // even though "" is what is sent.
                            Log.e("国双统计", "上下文对象："
                                    +"\n事件名称："+mActionName
                                    +"\n页面："+ex1
                                    +"\n栏目："+ex2
                                    +"\n位置："+ex3
                                    +"\n行为："+ex4
                                    +"\n页面ID："+ex5
                            );
                            // Exceptions thrown on this worker thread are caught here, because the
                            // outer try only covers starting the thread.
                            AlnoniaWebDissector.getInstance().trackEvent(mActivity, "", mActionName, "", 200, dimentions);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
