/*
 * Shared network steps. getTimestamp adapts LoginHelper's params callback to the TimestampCallback
 * interface, and syncTeam uses it to obtain signed params before posting the syncTeam request. The
 * request runs asynchronously through Retrofit's enqueue, so syncTeam returns before any result
 * arrives.
 */
package com.cyralin.eastsports.utils;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.loginmanager.LoginHelper;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 公共请求方法
 */
public class MethodUtil {
    /** 取服务器时间并生成签名参数（同 LoginHelper.requestParams） */
    public static void getTimestamp(final InterfaceUtil.TimestampCallback callback) {
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {
                // Params are passed through unchanged; an error becomes failure() with no details.
                callback.timestamp(params);
            }

            @Override
            public void onError() {
                callback.failure();
            }
        });
    }

    /** 把本机关注的球队同步到刚登录的账号；同步成功后不再是第一次登录 */
    public static void syncTeam() {
        // Nothing is sent until the params arrive, because the request is built from them.
        getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                ServiceGenerator.createServicer(APIService.class).syncTeam(params).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only a successful HTTP status clears FIRST_LOGIN; a failed param fetch,
                        // a transport failure or an error status leaves the flag as it was.
                        if (response.isSuccessful()) {
                            CacheUtils.putBoolean(Constants.FIRST_LOGIN, false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
            }

            @Override
            public void failure() {
            }
        });
    }
}
