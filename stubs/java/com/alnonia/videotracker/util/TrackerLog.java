// Stand-in for the analytics SDK (com.alnonia), which is not served: nothing is sent anywhere.
package com.alnonia.videotracker.util;

/** The video tracker's log switch (0 = quiet). */
public class TrackerLog {

    public static int logLevel;
}
