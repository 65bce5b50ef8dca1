package com.cyralin.eastsports.utils;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.loginmanager.LoginHelper;

import java.util.Map;

/**
 * 公共请求方法
 */
public class MethodUtil {
    /** 取服务器时间并生成签名参数（同 LoginHelper.requestParams） */
    public static void getTimestamp(final InterfaceUtil.TimestampCallback callback) {
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {
                callback.timestamp(params);
            }

            @Override
            public void onError() {
                callback.failure();
            }
        });
    }
}
