// Stand-in for the ijkplayer library's debug logger (tv.danmaku.ijk.media.player.pragma.DebugLog).
package tv.danmaku.ijk.media.player.pragma;

import android.util.Log;

public final class DebugLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
