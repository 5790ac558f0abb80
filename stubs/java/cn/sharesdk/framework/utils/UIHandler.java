// Stand-in for the ShareSDK share service (not served by any registry): runs a message on the main thread.
package cn.sharesdk.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {
	public static boolean sendMessage(Message msg, Handler.Callback callback) {
		Message m = Message.obtain(msg);
		return new Handler(Looper.getMainLooper(), callback).sendMessage(m);
	}
}
