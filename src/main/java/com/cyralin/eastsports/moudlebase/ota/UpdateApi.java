/*
 * Retrofit interface with one GET to a fixed absolute address, returning the raw body unparsed.
 */
package com.cyralin.eastsports.moudlebase.ota;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 版本更新信息：JSON数组，首项 app_code 为最新版本号
 */
public interface UpdateApi {
    @GET("https://static.example/data/log_app/log_android.js")
    Call<ResponseBody> checkUpdate();
}
