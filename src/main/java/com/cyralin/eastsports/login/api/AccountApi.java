/*
 * Declares the account endpoints against absolute URLs: SMS codes, login by code or by password,
 * phone binding, password change, profile and avatar updates, sign-in and points, and the message
 * center. Most send form fields from a map; the avatar goes as a prebuilt multipart body. Methods
 * that return a Call run only when the caller executes or enqueues them, while the Observable ones
 * send their request on subscription. Endpoints typed as ResponseBody return the raw response for
 * the caller to parse.
 */
package com.cyralin.eastsports.login.api;

import com.cyralin.eastsports.commen.bean.TimeBean;
import com.cyralin.eastsports.login.bean.SignDetailBean;
import com.cyralin.eastsports.login.bean.SignTaskInfoBean;
import com.cyralin.eastsports.moudlebase.bean.IntegralResultBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 账号接口：验证码、登录、密码、资料、签到积分
 */
public interface AccountApi {
    /**
     * Fetches the server time, parsed into a TimeBean.
     */
    @GET("http://api.example/serverts/getserverts")
    Observable<TimeBean> getTimestamp();

    @FormUrlEncoded
    @POST("http://accounts.example/u/code/send/")
    Call<ResponseBody> sendSmsCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("http://accounts.example/u/code/check/")
    Call<ResponseBody> checkSmsCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("http://accounts.example/u/login/by_code/")
    Call<ResponseBody> loginWithSmsCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("http://accounts.example/u/login/index/")
    Call<ResponseBody> loginWithPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("http://accounts.example/u/login/bind_phone/")
    Call<ResponseBody> bindPhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("http://accounts.example/u/password/change")
    Call<ResponseBody> resetPassword(@FieldMap Map<String, String> params);

    /**
     * Profile updates return an Observable, so they run on subscription rather than through a
     * Call.
     */
    @FormUrlEncoded
    @POST("http://accounts.example/u/info/update")
    Observable<ResponseBody> updateUserInfo(@FieldMap Map<String, String> params);

    @POST("http://accounts.example/u/info/headpic")
    Observable<ResponseBody> uploadHeadPic(@Body MultipartBody body);

    /**
     * This one and the two after it are parsed into beans rather than returned raw.
     */
    @FormUrlEncoded
    @POST("http://accounts.example/u/sign/info")
    Observable<SignTaskInfoBean> getSignTaskInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("http://accounts.example/u/sign/do")
    Observable<IntegralResultBean> sign(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("http://accounts.example/u/sign/detail")
    Observable<SignDetailBean> getSignDetail(@FieldMap Map<String, String> params);

    /** The message center: the newest system message and feedback reply. */
    @FormUrlEncoded
    @POST("http://accounts.example/u/message/index")
    Observable<ResponseBody> getMyMessages(@FieldMap Map<String, String> params);

    /** The system messages newer than end_time. */
    @FormUrlEncoded
    @POST("http://accounts.example/u/message/system")
    Observable<ResponseBody> getSystemMessages(@FieldMap Map<String, String> params);

    /** The user's feedback and its replies. */
    @FormUrlEncoded
    @POST("http://accounts.example/u/message/feedback")
    Observable<ResponseBody> feedbackMessages(@FieldMap Map<String, String> params);
}
