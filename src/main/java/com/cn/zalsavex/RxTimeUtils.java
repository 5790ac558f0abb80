package com.cn.zalsavex;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers. Time stamps passed as text are seconds since the epoch (as the programme guide
 * and the VIP end time carry them).
 */
public class RxTimeUtils {

    /** Formats a seconds time stamp with pattern; "" when the text is no number. */
    public static String getDate(String seconds, String pattern) {
        try {
            // A null or non-numeric text and an invalid pattern all end in the catch and give "".
            long time = Long.parseLong(seconds.trim());
            // Seconds become milliseconds here: "86400" is one day after the epoch. The result is
            // shown in the default time zone, and a new formatter is made per call because
            // SimpleDateFormat is not thread-safe.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time * 1000L));
        } catch (Exception e) {
            return "";
        }
    }

    /** The date days after date (before it when negative). */
    public static Date getDay(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // add() carries over month and year ends: Jan 31 plus 1 day gives Feb 1.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /** A seconds time stamp as yyyy-MM-dd. */
    public static String timedate(String seconds) {
        return getDate(seconds, "yyyy-MM-dd");
    }
}
