package cn.ixtato.player.util;

/**
 * Number helpers of the player library.
 */
public class Utils {

	/** The int value of a text, 0 when it is empty or not a number. */
	public static int strToInt(String str) {
		try {
			// Null input throws inside the try and so also gives 0, as does text out of int range
			// such as "3000000000".
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** The long value of a text, 0 when it is empty or not a number. */
	public static long strToLong(String str) {
		try {
			return Long.parseLong(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
	public static String formatTime(long millis) {
		// Sub-second parts are dropped, and negative times show as 0.
		long total = Math.max(0, millis / 1000);
		long h = total / 3600, m = total / 60 % 60, s = total % 60;
		// For example, 3725000 ms gives "1:02:05" and 65000 ms gives "01:05".
		return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
	}
}
