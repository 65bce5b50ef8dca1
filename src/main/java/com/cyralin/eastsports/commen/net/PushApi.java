/*
 * Retrofit service with one form-encoded POST; its absolute URL means the client's base URL is not
 * used.
 */
package com.cyralin.eastsports.commen.net;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 推送通道的设备令牌上报
 */
public interface PushApi {
    @FormUrlEncoded
    @POST("http://api.example/push/huawei_token")
    Call<ResponseBody> uploadHuaweiToken(@FieldMap Map<String, String> params);
}
