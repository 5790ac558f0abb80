/*
 * Keeps one process-wide geography string in static fields. The string comes from a cookie store
 * when the stored copy is under 10 hours old; otherwise a fixed server is queried on a background
 * thread and the result is written back to the store. getGeographyInfo returns "-" until the value
 * is available, and each such call runs prepare, so the real value appears on a later call.
 */
package com.alnonia.videotracker.core;

import android.content.Context;

import com.alnonia.videotracker.debug.TrackerLog;
import com.alnonia.videotracker.store.CookieStore;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

@NBSInstrumented
public class GeographyProvider {

    private static String _geographyInfo = null;
    /**
     * Becomes true once _geographyInfo holds a value; while it is false, every lookup tries to
     * load or fetch again.
     */
    private static Boolean _isInfoAvailable = false;
    private static final String _commonKey = "AlnoniaCommon";
    /**
     * Last context passed in; SaveGeoData uses it to reach the cookie store from the fetch thread.
     */
    private static Context _context = null;
    private static final String _ipServerUrl = "http://geo.gridsumdissector.com/v2/g.aspx";

    public static String getGeographyInfo(Context context) {
        _context = context;
        TrackerLog.i("Info", "GeographyInfo is " + _geographyInfo);
        TrackerLog.i("Info", "_isInfoAvailable = " + _isInfoAvailable.toString());
        // Even when prepare loads the stored copy right away, this call still returns "-", because
        // result was chosen before prepare ran.
        String result = "-";
        if (!_isInfoAvailable) {
            prepare(context);
        } else {
            result = _geographyInfo;
        }

        return result;
    }

    public static void prepare(Context context) {
        _context = context;

        if (!_isInfoAvailable) {
            String geoObject = CookieStore.getInstance(_commonKey, context).getValue("_GVD_TRACKER_GeographyKey");
            TrackerLog.i("Info", "获取信息 geo object");

            String geoTimeObject = CookieStore.getInstance(_commonKey, context).getValue("_GVD_TRACKER_GeoGraphyTimeKey");
            TrackerLog.i("Info", "获取信息的日期 Geo Object");

            if (null != geoObject && null != geoTimeObject) {
                // The stored time is milliseconds as written by SaveGeoData, parsed here as a
                // double.
                double geoTime = Double.parseDouble(geoTimeObject);
                Date todayDate = new Date();

                TrackerLog.i("Info", "时间差为" + String.valueOf(todayDate.getTime() - geoTime));
                // 36000000 ms is 10 hours: a value saved 11 hours ago triggers a fresh fetch,
                // while one saved 9 hours ago is used as it is.
                if ((todayDate.getTime() - geoTime) > 36000000) {
                    //Overdue
                    TrackerLog.i("Info", "数据过期");
                    // The stale stored value is not used while the fetch runs, so lookups return
                    // "-" until the fetch finishes.
                    getInfoFromServer(context);
                } else {
                    _isInfoAvailable = true;
                    _geographyInfo = geoObject;
                }
            } else {
                //do not have the data
                TrackerLog.i("Info", "Geo无信息");
                getInfoFromServer(context);
            }
        }
    }

    private static void getInfoFromServer(final Context context) {
        _context = context;
        Thread geographyThread = new Thread() {
            @Override
            public void run() {
                try {
                    String geoData = doGet(_ipServerUrl);
                    // A null result from doGet saves nothing and leaves _isInfoAvailable false, so
                    // a later call tries again.
                    if (geoData != null) {
                        SaveGeoData(geoData);
                    }
                } catch (Exception ex) {
                    TrackerLog.e("GeoData", "Can not fetch the geo data.");
                }
            }
        };

        geographyThread.start();
    }

    private static void SaveGeoData(final String receivedStr) {
        // Each dash-separated part is parsed as an integer and cast to a char, so "65-66" becomes
        // "AB"; a part that is not a number throws, and the catch in the fetch thread logs it.
        final String[] arr = receivedStr.split("-");

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arr.length; i++) {
            char c = (char) Integer.parseInt(arr[i]);

            sb.append(c);
        }

        _isInfoAvailable = true;
        String info = "Geography info is available.";
        TrackerLog.i("Info", info);
        _geographyInfo = sb.toString();

        //Try to store the geography info
        if (_context != null) {
            try {
                CookieStore cookie = CookieStore.getInstance(_commonKey, _context);
                cookie.addOrSetValue("_GVD_TRACKER_GeographyKey", _geographyInfo);
                // The save time is stored next to the value so that prepare can judge its age
                // later.
                cookie.addOrSetValue("_GVD_TRACKER_GeoGraphyTimeKey", String.valueOf(new Date().getTime()));
            } catch (Exception ex) {
                TrackerLog.e("GeoStore", ex.getLocalizedMessage());
            }
        }
    }

    private static String doGet(String url)
            throws ClientProtocolException, IOException {
        String result = null;

        try {
            HttpGet httpget = new HttpGet(url);
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = null;

            if (!(httpClient instanceof HttpClient)) {
                httpResponse = httpClient.execute(httpget);
            } else {
                httpResponse = NBSInstrumentation.execute((HttpClient) httpClient, httpget);
            }

            // Only a 200 response yields a body, read as UTF-8; other statuses and any exception
            // return null.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = httpResponse.getEntity();
                result = EntityUtils.toString(entity, HTTP.UTF_8);
            }
        } catch (Exception ex) {
            TrackerLog.e("GeoStore", ex.getLocalizedMessage());
        }

        return result;
    }
}
