// Stand-in for the Umeng push SDK (service not reachable here): its log helper.
package com.umeng.message.common;

import android.util.Log;

public class UmLog {
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
