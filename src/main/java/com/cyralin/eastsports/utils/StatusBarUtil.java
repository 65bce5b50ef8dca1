/*
 * Makes the status bar transparent and lets the activity's layout extend beneath it.
 */
package com.cyralin.eastsports.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

/**
 * 状态栏：透明，内容延伸到状态栏下
 */
public class StatusBarUtil {
    public static void transparencyBar(Activity activity) {
        // Below Lollipop nothing changes, since setStatusBarColor needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
