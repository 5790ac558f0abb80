/*
 * Writes messages to the Android log, with a fixed tag when the caller gives none.
 */
package com.cn.zalsavex;

import android.util.Log;

/**
 * Log helpers; a Throwable message is logged with its stack trace.
 */
public class RxLogUtils {

    private static final String TAG = "RxLogUtils";

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (msg instanceof Throwable) {
            // A Throwable without a message is logged as "null" plus its stack trace;
            // String.valueOf also turns a null msg into "null".
            Log.e(tag, String.valueOf(((Throwable) msg).getMessage()), (Throwable) msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
