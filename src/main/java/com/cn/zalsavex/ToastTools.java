/*
 * Shows short or long toasts for text or string resources; every overload ends in one private
 * method that drops a null context or empty text.
 */
package com.cn.zalsavex;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast helpers; empty texts and a null context show nothing.
 */
public class ToastTools {

    public static void showShort(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showShortToast(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, int resId) {
        // The context is checked here because getString needs it before show gets a chance to
        // check it.
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showLongToast(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_LONG);
        }
    }

    private static void show(Context context, CharSequence msg, int duration) {
        // TextUtils.isEmpty covers both null and zero-length text, so a string resource that
        // resolves to "" shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Using the application context keeps the toast from holding a reference to an activity
        // passed in.
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
