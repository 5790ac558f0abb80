// Stand-in for the analytics SDK (com.alnonia), which is not served: nothing is sent anywhere.
package com.alnonia.videotracker.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** Named key/value store of the tracker, kept in SharedPreferences. */
public class CookieStore {

    private static final Map<String, CookieStore> STORES = new HashMap<String, CookieStore>();
    private final SharedPreferences mPreferences;

    private CookieStore(String name, Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("alnonia_" + name, Context.MODE_PRIVATE);
    }

    public static synchronized CookieStore getInstance(String name, Context context) {
        CookieStore store = STORES.get(name);
        if (store == null) {
            store = new CookieStore(name, context);
            STORES.put(name, store);
        }
        return store;
    }

    public String getValue(String key) {
        return mPreferences.getString(key, null);
    }

    public void addOrSetValue(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
