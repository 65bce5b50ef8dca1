/*
 * Both methods delegate to ApiClient.create, so services from either share one client
 * configuration.
 */
package com.cyralin.eastsports.retrofit;

import com.cyralin.eastsports.commen.network.ApiClient;

/**
 * 生成接口实例（同 ApiClient）
 */
public class ServiceGenerator {
    public static <T> T createServicer(Class<T> service) {
        return ApiClient.create(service);
    }

    /** 首页的频道与资讯请求（同一个客户端） */
    public static <T> T createShortTimeOutServicer(Class<T> service) {
        return createServicer(service);
    }
}
