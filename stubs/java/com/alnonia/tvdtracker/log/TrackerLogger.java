// Stand-in for the analytics SDK (com.alnonia), which is not served: nothing is sent anywhere.
package com.alnonia.tvdtracker.log;

import android.util.Log;

/** The SDK's logger: writes to logcat. */
public class TrackerLogger {

    private static final TrackerLogger LOGGER = new TrackerLogger();

    public static TrackerLogger getLogger() {
        return LOGGER;
    }

    public void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
