/*
 * Callbacks shared across the app; TimestampCallback receives either the ready request parameters
 * or a failure.
 */
package com.cyralin.eastsports;

import java.util.Map;

/**
 * 公共回调
 */
public class InterfaceUtil {
    /** 取到服务器时间后交出带签名的请求参数 */
    public interface TimestampCallback {
        void timestamp(Map<String, String> params);

        void failure();
    }
}
