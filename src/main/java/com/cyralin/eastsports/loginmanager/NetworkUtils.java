package com.cyralin.eastsports.loginmanager;

import com.cyralin.eastsports.utils.NetworkUtil;

/**
 * 网络是否可用
 */
public class NetworkUtils {
    public static boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(DeviceInfo.getContext());
    }
}
