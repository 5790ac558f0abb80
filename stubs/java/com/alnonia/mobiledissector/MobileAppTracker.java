// Stand-in for the analytics SDK (com.alnonia), which is not served: nothing is sent anywhere.
package com.alnonia.mobiledissector;

import android.content.Context;

/** App event tracker: events and timed events (begin/end by id). */
public class MobileAppTracker {

    private static int sNextEventId;

    public static void trackEvent(String category, String action, String label, int value, Context context) {
    }

    /** Starts a timed event; its id ends it. */
    public static synchronized int beginEvent(String name, Context context) {
        return ++sNextEventId;
    }

    public static void endEvent(int eventId, Context context) {
    }
}
