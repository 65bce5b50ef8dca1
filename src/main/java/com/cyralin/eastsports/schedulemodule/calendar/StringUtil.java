package com.cyralin.eastsports.schedulemodule.calendar;

/**
 * 字符串补齐
 */
public class StringUtil {
    /** text with pad put before it until it is length long, as "05" for 5. */
    public static String padLeft(String text, int length, String pad) {
        StringBuilder padded = new StringBuilder(text);
        while (padded.length() < length) {
            padded.insert(0, pad);
        }
        return padded.toString();
    }
}
