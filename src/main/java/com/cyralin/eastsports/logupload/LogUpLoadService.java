/*
 * Declares the Retrofit endpoints for the four log uploads, each a form-encoded POST whose field
 * map entries become the form fields. Each method returns an unparsed ResponseBody call that
 * LogUpLoadHelper enqueues.
 */
package com.cyralin.eastsports.logupload;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LogUpLoadService {

    /**
     * 推送至数据平台的websevice 页面激活
     *
     * @param params 页面激活日志参数
     */
    @FormUrlEncoded
    @POST("http://stats.example/h5/active")
    Call<ResponseBody> activeUpLoad(@FieldMap Map<String, String> params);


    /**
     * 推送至数据平台的websevice onclick
     *
     * @param params onclick日志参数
     */
    @FormUrlEncoded
    @POST("http://stats.example/h5/onclick")
    Call<ResponseBody> onClickUpLoad(@FieldMap Map<String, String> params);

    /**
     * 推送至数据平台的websevice 在线时间段
     *
     * @param params 在线时长日志参数
     */
    @FormUrlEncoded
    @POST("http://stats.example/h5/online")
    Call<ResponseBody> onLineUpLoad(@FieldMap Map<String, String> params);

    /**
     * 推送至数据平台的websevice 视频
     *
     * @param params 视频日志参数
     */
    @FormUrlEncoded
    @POST("http://applog.example/applog/videoact")
    Call<ResponseBody> videoUpLoad(@FieldMap Map<String, String> params);
}
