/*
 * Form-encoded POSTs for the user's follows. Teams come back as a raw body that the caller must
 * parse; experts come back as a parsed bean from an Observable that runs when subscribed.
 */
package com.cyralin.eastsports.login;

import com.cyralin.eastsports.login.bean.MyAttendExpertDataBean;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 我的关注：关注的球队、关注的专家
 */
public interface FollowApi {
    @FormUrlEncoded
    @POST("http://api.example/dfsports_phone/teamMessage")
    Call<ResponseBody> getFollowList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("http://api.example/expert/myattend")
    Observable<MyAttendExpertDataBean> getAttendExperts(@FieldMap Map<String, String> params);
}
