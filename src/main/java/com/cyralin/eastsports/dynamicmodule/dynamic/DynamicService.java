/*
 * Retrofit form-POST endpoints for the team pages; each has an absolute URL and takes its fields
 * as a map.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic;

import com.cyralin.eastsports.dynamicmodule.dynamic.bean.SubcribeBean;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 球队页接口：订阅的球队、球队相关新闻与视频、球队赛程
 */
public interface DynamicService {
    @FormUrlEncoded
    @POST("http://api.example/dfsports_phone/teamMessage")
    Call<SubcribeBean> getSubscribedTeams(@FieldMap Map<String, String> params);

    /**
     * Points at a different host from the other two endpoints, which the absolute URL allows.
     */
    @FormUrlEncoded
    @POST("http://app.sportsapi.example/sports_phone/teamRelateNews")
    Call<NewsBean> getTeamNews(@FieldMap Map<String, String> params);

    /** 球队赛程：data 为比赛列表 */
    @FormUrlEncoded
    @POST("http://api.example/mobile/dingyuematch")
    Call<ResponseBody> getTeamMatches(@FieldMap Map<String, String> params);
}
