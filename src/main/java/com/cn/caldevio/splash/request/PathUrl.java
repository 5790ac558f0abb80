package com.cn.caldevio.splash.request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the server's base-path map (title -> address).
 */
public class PathUrl {
    private String title;
    private String url;

    public PathUrl(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Reads {"data":[{"title":..,"url":..},..]}; entries without a title are skipped.
     */
    public static List<PathUrl> convertFromJsonObjectNew(String json) throws Exception {
        List<PathUrl> list = new ArrayList<>();
        // A missing or non-array "data" throws a JSONException to the caller.
        JSONArray data = new JSONObject(json).getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            // optString returns "" for a missing key. For example,
            // [{"title":"a","url":"u"},{"url":"v"}] yields one entry, and a missing url becomes
            // "".
            String title = item.optString("title");
            if (title.length() > 0) {
                list.add(new PathUrl(title, item.optString("url")));
            }
        }
        return list;
    }
}
