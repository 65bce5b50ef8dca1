/*
 * Retrofit calls to the sports server, each answering with the raw ResponseBody for the caller to
 * parse; every path is a full URL, so it replaces any base URL the Retrofit instance has.
 */
package com.cyralin.eastsports.schedulemodule.guide;


import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LabelApi {

    /**
     * The params map becomes the query string; getTeamLabels calls this same address.
     */
    @GET("http://api.example/dfsports_phone/ziliao")
    Call<ResponseBody> getLabels(@QueryMap Map<String, String> params);


    /**
     * FieldMap needs FormUrlEncoded: the map is sent as the form body.
     */
    @FormUrlEncoded
    @POST("http://api.example/dfsports_phone/dingyue")
    Call<ResponseBody> uploadTeams(@FieldMap Map<String, String> params);

    @GET("http://api.example/dfsports_phone/teamMessage")
    Call<ResponseBody> getSuscribeLabel();

    /** 订阅页的球队分类（全部类别） */
    @GET("http://api.example/dfsports_phone/ziliao")
    Call<ResponseBody> getTeamLabels(@QueryMap Map<String, String> params);

    /** 球队分类的校验值：变了才重新取分类 */
    @GET("http://api.example/dfsports_phone/teamcheck")
    Call<ResponseBody> getTeamCheck(@QueryMap Map<String, String> params);

    /** 已订阅的球队 */
    @FormUrlEncoded
    @POST("http://api.example/dfsports_phone/teamMessage")
    Call<ResponseBody> getSubscribedTeams(@FieldMap Map<String, String> params);


}
