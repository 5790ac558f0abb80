/*
 * Sends debug and error messages to the Android log while LOG is true. The tag is the simple class
 * name of the object passed in, so passing a String gives the tag "String".
 */
package com.cn.caldevio.utils;

import android.util.Log;

/**
 * Description：日志工具类
 */
public class Logs {
    private static boolean LOG = true;

    public static void d(Object clas, String msg) {
        if (LOG) {
            String tag = clas.getClass().getSimpleName();
            Log.d(tag, msg);
        }
    }

    public static void e(Object clas, String msg) {
        if (LOG) {
            // Error tags get an arrow prefix; passing "" therefore logs under "--------->String".
            String tag = "--------->" + clas.getClass().getSimpleName();
            Log.e(tag, msg);
        }
    }
}
