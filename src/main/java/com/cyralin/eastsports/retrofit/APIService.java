/*
 * Declares the app's HTTP endpoints as a Retrofit interface: each method maps to one request, and
 * callers get a Call to execute or enqueue. Every path except downloadUpdatePackage's is an
 * absolute URL, so it overrides whatever base URL the Retrofit instance was built with. Methods
 * returning ResponseBody hand back the raw body for the caller to parse, while the others are
 * parsed into beans by the converter configured on that instance. Form-encoded POSTs send their
 * Field or FieldMap values in the request body, and GETs put Query or QueryMap entries in the URL.
 */
package com.cyralin.eastsports.retrofit;

import com.cyralin.eastsports.newsmodule.homepage.model.bean.MatchBean;
import com.cyralin.eastsports.business.schedule.bean.AllMatchBean;
import com.cyralin.eastsports.business.schedule.bean.MatchTypeBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.LiveStreamInfoBean;
import com.cyralin.eastsports.schedulemodule.schedule.bean.JingcaiBean;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface APIService {

    /**
     * 启动上报
     */
    @GET("http://stats.example/tracker/online")
    Call<ResponseBody> appOnline(@Query("param") String params);

    /**
     * 安装上报
     */
    @GET("http://stats.example/tracker/install")
    Call<ResponseBody> installLog(@Query("param") String params);

    /**
     * 获取短信验证码
     *
     * @param phone
     * @param type
     */
    @FormUrlEncoded
    @POST("http://accounts.example/u/code/send/")
    Call<ResponseBody> getSmsCode(@Field("phone") String phone,
                                  @Field("type") String type);

    /**
     * 验证码登录
     *
     * @param params
     */
    @FormUrlEncoded
    @POST("http://accounts.example/u/login/by_code/")
    Call<ResponseBody> loginWithSmsCode(@FieldMap Map<String, String> params);

    /**
     * 密码登录
     *
     * @param params
     */
    @FormUrlEncoded
    @POST("http://accounts.example/u/login/index/")
    Call<ResponseBody> loginWithPassword(@FieldMap Map<String, String> params);

    /**
     * 登录日志
     *
     * @param params
     */
    @GET("http://accounts.example/u/user_log/login")
    Call<ResponseBody> loginLog(@QueryMap Map<String, String> params);

    /**
     * 推送日志上报
     *
     * @param params
     */
    @GET("http://stats.example/tracker/push")
    Call<ResponseBody> pushLog(@Query("param") String params);

    /**
     * Posts each map entry as a form field, so the map's keys must match the field names the
     * server expects.
     */
    @FormUrlEncoded
    @POST("http://accounts.example/u/code/check/")
    Call<ResponseBody> checkSmsCode(@FieldMap Map<String, String> params);

    /**
     * 修改密码
     *
     * @param phone
     * @param pwdNew
     * @param code
     */
    @FormUrlEncoded
    @POST("http://accounts.example/u/password/change")
    Call<ResponseBody> changePassword(@Field("phone") String phone,
                                      @Field("password_new") String pwdNew,
                                      @Field("code") String code
    );

    /**
     * Takes no parameters and returns the fixed script file as a raw body for the caller to read.
     */
    @GET("https://static.example/data/log_app/log_android.js")
    Call<ResponseBody> getUpdateVersion();


    /**
     * The full URL is supplied at call time, and Streaming leaves the body unbuffered so the
     * caller reads a large package as a stream; that body must be closed once read.
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadUpdatePackage(@Url String fileUrl);

    @GET("http://api.example/serverts/getserverts")
    Call<ResponseBody> getTimestamp();

    @FormUrlEncoded
    @POST("http://api.example/mobile/syncgzteam")
    Call<ResponseBody> syncTeam(@FieldMap Map<String, String> requestParams);

    /**
     * Same map-as-form-fields request as the other POSTs, but the response is parsed into
     * AllMatchBean.
     */
    @FormUrlEncoded
    @POST("http://api.example/mobile/matchba")
    Call<AllMatchBean> getAllMatch(@FieldMap Map<String, String> requestParams);

    /**
     * Same path as getAllMatch, but sent as a GET with the map as query parameters to a different
     * host, and parsed as MatchBean.
     */
    @GET("http://172.18.250.87:8883/mobile/matchba")
    Call<MatchBean> getMatch(@QueryMap Map<String, String> requestParams);

    /**
     * getNbaRanking, getStatistics and getScorebord all hit this same path, so which data comes
     * back depends only on the query map the caller builds.
     */
    @GET("http://api.example/mobile/data")
    Call<ResponseBody> getNbaRanking(@QueryMap Map<String, String> requestParams);

    @GET("http://api.example/mobile/data")
    Call<ResponseBody> getStatistics(@QueryMap Map<String, String> requestParams);

    @GET("http://api.example/mobile/data")
    Call<ResponseBody> getScorebord(@QueryMap Map<String, String> requestParams);

    /**
     * Returns the same AllMatchBean shape as getAllMatch, from a different path.
     */
    @FormUrlEncoded
    @POST("http://api.example/mobile/dingyuematch")
    Call<AllMatchBean> getTeamMatch(@FieldMap Map<String, String> requestParams);

    @FormUrlEncoded
    @POST("http://api.example/mobile/teamMessage")
    Call<ResponseBody> getFollowed(@FieldMap Map<String, String> requestParams);

    /**
     * The response is parsed into MatchTypeBean.
     */
    @FormUrlEncoded
    @POST("http://api.example/mobile/livesinfo")
    Call<MatchTypeBean> getMatchType(@FieldMap Map<String, String> requestParams);

    /** The number of matches on each day of a month (month=201703). */
    @GET("http://api.example/mobile/matchcalendar")
    Call<ResponseBody> getMatchCalendar(@QueryMap Map<String, String> requestParams);

    /** The network live streams of the TV channels (CCTV5, ...). */
    @GET("http://api.example/mobile/livestream")
    Call<LiveStreamInfoBean> getLiveStreams(@QueryMap Map<String, String> requestParams);

    /** The lottery matches of a type (zuqiu, lanqiu) in a window (startts, endts), by day. */
    @GET("http://api.example/mobile/jingcai")
    Call<JingcaiBean> getLotteryMatches(@QueryMap Map<String, String> requestParams);
}
