package com.cyralin.eastsports.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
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

    /** A publishing time as 刚刚, 5分钟前, 3小时前, or its date when older than a day. */
    public static String changeDateToMinutes(Context context, String date) {
        long time = getLongTime(date);
        if (time <= 0) {
            return date;
        }
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** A match's start: its time today, else its date and time. */
    public static String getMatchTime(Context context, String starttime) {
        long time = getLongTime(starttime);
        if (time <= 0) {
            return starttime;
        }
        boolean today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(time))
                .equals(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** Today, as 12月17日. */
    public static String getTodayDate() {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date());
    }

    /** The part of the day now: 上午, 下午 or 晚上. */
    public static String getCurrentTimeDescribe(Context context) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour < 12 ? "上午" : hour < 18 ? "下午" : "晚上";
    }
}
