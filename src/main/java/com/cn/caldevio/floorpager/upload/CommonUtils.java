/*
 * Groups stateless static helpers for the upload screens. They cover toasts chosen by the current
 * MyLanguage code, a network check behind the no-network toast, screen and dp-to-pixel metrics,
 * the logged-in user id read from the "user_info" preferences, and short timestamps passed through
 * LanguageSwitchUtil.
 */
package com.cn.caldevio.floorpager.upload;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.ToastTools;
import com.cn.caldevio.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils {


    public static void not_netToast(Context context) {
        // Only "alb", "lading" and "slf" have a message. For "china", null or any other code, no
        // toast is shown.
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            ToastTools.showShortToast(context, R.string.alb_net_wrong);
        } else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
            ToastTools.showShortToast(context, R.string.lad_net_wrong);
        } else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
            ToastTools.showShortToast(context, R.string.slf_net_wrong);
        }
    }


    public static void toast_string(Context context,String string) {
        // A null message is skipped instead of shown.
        if (string != null) {
            ToastTools.showShortToast(context,string);
        }
    }

    public static void check_Network_Toast(Context context) {
        if (!CommonUtils.isConnected(context)) {
            not_netToast(context);
        }
    }

    public static void service_ErroToast(Context context) {
        // The message is a fixed Chinese string and ignores the selected language.
        Toast.makeText(context,"服务器繁忙，稍后重试",Toast.LENGTH_SHORT).show();
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isConnected(Context context) {
        // Any exception while querying the connectivity service is reported as no network.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                // A null active network means offline. Otherwise both isConnected and the
                // CONNECTED state must agree before true is returned.
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;

    }

    public static int[] getDisplay(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Returned as {width, height} in physical pixels, for example {1080, 1920}.
        int[] displayMetric = {dm.widthPixels, dm.heightPixels};
        return displayMetric;
    }

    public static String getUserId(Context context) {

        SharedPreferences spt = context.getSharedPreferences("user_info",
                Context.MODE_PRIVATE);
        // A user counts as logged in only when a nickname is stored and differs from the default
        // "username". A stored nickname equal to that word reads as logged out, and the returned
        // id may still be null.
        if (spt != null && !spt.getString("nicknm", "username").equals("username")) {
            String string = spt.getString("user_seq_id", null);
            if (string != null)
                return string;
            else
                return null;
        } else {
            return null;
        }

    }

    /***
     * 将一个整数ip地址转为以点“.”分割的IP地址
     *
     * @param ip 待转换的一个整数ip地址
     * @return String 以点“.”分割的IP地址
     */
    private static String intToIp(int ip) {
        // The lowest byte becomes the first group, so 0x0100A8C0 gives 192.168.0.1. Masking with
        // 0xFF keeps each group in 0..255, even for negative ints.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    public static int dp2px(Context context, int dp) {
        // The float result is truncated, so 15 dp at density 1.5 gives 22.5 and returns 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static String getLastUpdataTime() {
        // Formats the current local time as month-day hour:minute with two-digit fields, then
        // passes it through LanguageSwitchUtil.getSwiStringSimple.
        return LanguageSwitchUtil.getSwiStringSimple(new SimpleDateFormat("MM-dd HH:mm").format(new Date(System.currentTimeMillis())));
    }
    public static String getLastUpdataTime2() {
        // Same timestamp with a fixed text prefix placed directly before it, with no separating
        // space.
        return LanguageSwitchUtil.getSwiStringSimple("يېڭىلانغان"+new SimpleDateFormat("MM-dd HH:mm").format(new Date(System.currentTimeMillis())));
    }
}
