/*
 * Hashes text to hex MD5 and derives a device id from it. The id is cached in a static field for
 * the life of the process.
 */
package com.cn.caldevio.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * MD5 与设备标识
 */
public class MD5 {

    private static String sDeviceId;

    /**
     * 32 位小写 MD5
     */
    public static String getMD5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns negative bytes positive, so each of the 16 bytes prints
                // as exactly two hex digits, 32 in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null text, gives "" instead of an exception.
            return "";
        }
    }

    /**
     * 设备标识：ANDROID_ID 的 MD5；取不到时用本次进程生成的随机标识
     */
    public static String generateOriAndroidId(Context context) {
        // The first call fixes the id, and later calls ignore their context.
        if (sDeviceId == null) {
            String androidId = null;
            if (context != null) {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            if (TextUtils.isEmpty(androidId)) {
                androidId = UUID.randomUUID().toString();
            }
            sDeviceId = getMD5(androidId);
        }
        return sDeviceId;
    }
}
