package com.cyralin.eastsports.utils;

import com.cyralin.eastsports.base.BaseApplication;

/**
 * 屏幕尺寸换算与应用版本
 */
public class DeviceUtil {
    public static int dip2px(double dp) {
        return (int) (dp * BaseApplication.getContext().getResources().getDisplayMetrics().density + 0.5);
    }

    public static String getVerSionName() {
        try {
            return BaseApplication.getContext().getPackageManager()
                    .getPackageInfo(BaseApplication.getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
