/*
 * Builds one DaoSession over the caldevio.db file through DaoMaster.DevOpenHelper on first use and
 * shares it through a double-checked singleton.
 */
package com.cn.caldevio.greendao.manager;

import android.content.Context;

import com.cn.caldevio.greendao.dao.DaoMaster;
import com.cn.caldevio.greendao.dao.DaoSession;

/**
 * Opens the app's greenDAO database (favourites and play history) once and hands out its session.
 */
public class GreeenDaoUtlis {
    private static final String DB_NAME = "caldevio.db";

    /**
     * volatile so the double-checked getInstance hands other threads a fully constructed instance.
     */
    private static volatile GreeenDaoUtlis mInstance;
    private DaoSession mDaoSession;

    private GreeenDaoUtlis(Context context) {
        // Uses the application context so the singleton does not hold an Activity; the context
        // passed to later getInstance calls is ignored.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static GreeenDaoUtlis getInstance(Context context) {
        if (mInstance == null) {
            synchronized (GreeenDaoUtlis.class) {
                if (mInstance == null) {
                    mInstance = new GreeenDaoUtlis(context);
                }
            }
        }
        return mInstance;
    }

    public DaoSession getSession() {
        return mDaoSession;
    }
}
