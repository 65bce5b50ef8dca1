/*
 * Converts between dates and the year and month the calendar shows, in the default time zone
 * through Calendar.getInstance.
 */
package com.cyralin.eastsports.schedulemodule.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日历的日期换算；月份从1数起
 */
public class CalendarDateUtils {
    /** The date written in pattern, or null when it can't be read. */
    public static Date parseDate(String date, String pattern) {
        try {
            // A new SimpleDateFormat is made per call because instances are not thread-safe.
            // Locale.CHINA fixes how locale-dependent names in the pattern are read.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static int getYear(Date date) {
        return calendar(date).get(Calendar.YEAR);
    }

    public static int getMonth(Date date) {
        // Calendar.MONTH counts from 0, so January gives 0 + 1 = 1.
        return calendar(date).get(Calendar.MONTH) + 1;
    }

    public static int getCurrentYear() {
        return getYear(new Date());
    }

    public static int getCurrentMonth() {
        return getMonth(new Date());
    }
}
