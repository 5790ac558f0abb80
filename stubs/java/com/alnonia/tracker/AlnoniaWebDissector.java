// Stand-in for the analytics SDK (com.alnonia), which is not served: nothing is sent anywhere.
package com.alnonia.tracker;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;

/** Event tracker: takes the set-up and the events and only logs them. */
public class AlnoniaWebDissector {

    private static final AlnoniaWebDissector INSTANCE = new AlnoniaWebDissector();

    private Application mApplication;
    private String[] mUrls;
    private boolean mActivityTracking;

    public static AlnoniaWebDissector getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        mApplication = application;
    }

    public void enableActivityTracking(Application application) {
        mApplication = application;
        mActivityTracking = true;
    }

    public void setUrls(String[] urls) {
        mUrls = urls;
    }

    public void trackEvent(Activity activity, String category, String action, String label, int value,
                           ArrayList<Pair<String, String>> dimensions) {
        Log.i("ALNONIA", "event " + action + TrackerUtils.toQueryString(dimensions));
    }
}
