/*
 * Holds only the callback type: onParams delivers the finished map, and onError carries no detail.
 */
package com.cyralin.eastsports.commen.request;

import java.util.Map;

/**
 * 签名请求参数的回调：LoginHelper 取到服务器时间后交出参数
 */
public class RequestHelper {
    public interface ParamsCallback {
        void onParams(Map<String, String> params);

        void onError();
    }
}
