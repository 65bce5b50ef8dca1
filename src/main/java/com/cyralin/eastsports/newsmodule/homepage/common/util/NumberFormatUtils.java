/*
 * Example: 9999 stays "9999"; 12345 gives 1.2345 and then "1.2万"; Locale.US keeps a dot as the
 * decimal mark.
 */
package com.cyralin.eastsports.newsmodule.homepage.common.util;

/**
 * 计数显示：一万以下照写，以上写成"1.2万"
 */
public class NumberFormatUtils {
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(java.util.Locale.US, "%.1f万", count / 10000f);
    }
}
