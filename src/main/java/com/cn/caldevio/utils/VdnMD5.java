package com.cn.caldevio.utils;

/**
 * VDN 接口签名
 */
public class VdnMD5 {

    /**
     * vc = MD5(tsp + vn + staticKey + uid)，大写
     */
    public static String mdkeMd5WithUid(long tsp, int vn, String staticKey, String uid) {
        // String.valueOf makes the first + a string join; without it tsp + vn would be added as
        // numbers. For example, tsp 1 and vn 2 start the text with "12".
        return MD5.getMD5(tsp + String.valueOf(vn) + staticKey + uid).toUpperCase();
    }
}
