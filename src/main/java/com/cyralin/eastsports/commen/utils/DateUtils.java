/*
 * Date helpers on the device clock and default time zone: a same-day check for a millisecond
 * timestamp, and reformatting of a date string.
 */
package com.cyralin.eastsports.commen.utils;

import java.util.Calendar;
import java.util.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期
 */
public class DateUtils {
    /** 时间戳（毫秒）是否在今天 */
    public static boolean isToday(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        // Compares year and day-of-year: 23:59 yesterday and 00:01 today are minutes apart but are
        // not the same day.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /** A time written as 2017-03-18 20:00 shown as 03-18 20:00; other text is shown as it is. */
    public static String formatDate(String date) {
        try {
            // parse reads from the start and may ignore trailing text, so "2017-03-18 20:00:30"
            // still gives "03-18 20:00".
            Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(date);
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(time);
        } catch (Exception e) {
            // Any parse failure returns the input unchanged.
            return date;
        }
    }
}
