package com.cyralin.eastsports.loginmanager;

/**
 * 当前时间
 */
public class TimeManager {
    /** Now, in milliseconds. */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
