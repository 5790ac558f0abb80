package cn.ixtato.player.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the player library.
 */
public class DateUtil {

	/** The day of a millisecond time as "yyyyMMdd". */
	public static String getTimeString(long millis) {
		// A new format on every call, since a SimpleDateFormat must not be shared between threads.
		// The result uses the default time zone.
		return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(millis));
	}

	/** A guide time given in seconds (st/et of the programme guide), formatted with pattern. */
	public static String getTimeString(long seconds, String pattern) {
		// For example, 1500000000 seconds become 1500000000000 ms.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000L));
	}

	/** Milliseconds of a time text in the given pattern; 0 when it can't be read. */
	public static long getMilliseconds(String time, String pattern) {
		if (time == null) {
			return 0;
		}
		try {
			// Only ParseException gives 0. A null or invalid pattern still throws.
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time.trim()).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
}
