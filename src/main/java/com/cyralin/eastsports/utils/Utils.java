/*
 * Date and time helpers: the install date as yyyyMMdd, local midnight of today in milliseconds,
 * and a playback length formatted as minutes and seconds, or as hours, minutes and seconds.
 */
package com.cyralin.eastsports.utils;

import android.content.pm.PackageManager;

import com.cyralin.eastsports.base.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具
 */
public class Utils {

    /**
     * 安装日期，形如20170301；取不到安装时间时用当天
     */
    public static String getInstallData() {
        // Defaults to now, so a failed package lookup still yields a date.
        long installTime = System.currentTimeMillis();
        try {
            installTime = BaseApplication.getContext().getPackageManager()
                    .getPackageInfo(BaseApplication.getContext().getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(installTime));
    }

    /** Today's 00:00 here, in milliseconds. */
    public static long getTodayZero() {
        Calendar calendar = Calendar.getInstance();
        // Clearing every field below the day, in the default time zone, gives local midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** A video's length in milliseconds as 3:05, or 1:02:05 from an hour on. */
    public static String stringForTime(int millis) {
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        // For 3725000 ms: 3725 s, 1 hour, 3725 / 60 % 60 = 2 minutes and 5 seconds, so 1:02:05.
        // Under an hour the minutes are not wrapped, so 185000 ms gives 3:05.
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
