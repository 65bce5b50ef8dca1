package com.cyralin.eastsports.commen.utils;

import java.util.Calendar;

/**
 * 日期
 */
public class DateUtils {
    /** 时间戳（毫秒）是否在今天 */
    public static boolean isToday(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
