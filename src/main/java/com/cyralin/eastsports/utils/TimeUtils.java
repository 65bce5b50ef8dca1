package com.cyralin.eastsports.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间转换
 */
public class TimeUtils {
    /** A time written as 2017-03-18 20:00, in milliseconds; 0 when it can't be read. */
    public static long getLongTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
