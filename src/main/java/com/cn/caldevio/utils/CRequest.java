package com.cn.caldevio.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析地址中的查询参数
 */
public class CRequest {

    /**
     * 取出地址 ? 之后的参数，如 "http://a/b.m3u8?amode=1&x=2" 得到 {amode=1, x=2}；没有参数时为空表
     */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        if (url == null) {
            return mapRequest;
        }
        int index = url.indexOf('?');
        if (index < 0) {
            return mapRequest;
        }
        String query = url.substring(index + 1);
        // Text after # is the fragment, not part of the query.
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            // For a duplicate key the last value wins. A pair with no = maps to "". A pair that
            // starts with = is dropped. Values are not URL-decoded.
            if (eq > 0) {
                mapRequest.put(pair.substring(0, eq), pair.substring(eq + 1));
            } else if (eq < 0) {
                mapRequest.put(pair, "");
            }
        }
        return mapRequest;
    }
}
