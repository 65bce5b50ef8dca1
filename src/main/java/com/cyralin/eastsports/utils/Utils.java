package com.cyralin.eastsports.utils;

import android.content.pm.PackageManager;

import com.cyralin.eastsports.base.BaseApplication;

import java.text.SimpleDateFormat;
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
        long installTime = System.currentTimeMillis();
        try {
            installTime = BaseApplication.getContext().getPackageManager()
                    .getPackageInfo(BaseApplication.getContext().getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(installTime));
    }
}
