/*
 * Declares the Retrofit endpoints behind the home page. Each method returns an unexecuted Call
 * whose request is built from a caller-supplied string map. POST methods send that map as form
 * fields; the single GET method sends it as query parameters. Every path is an absolute URL, so it
 * overrides any base URL the Retrofit instance was built with. Several endpoints share NewsBean as
 * their response type, so news lists, video lists, carousels and details can be handled with one
 * model.
 */
package com.cyralin.eastsports.business.homepage;

import com.cyralin.eastsports.business.homepage.model.bean.TodayImportMatchNumBean;
import com.cyralin.eastsports.business.homepage.model.bean.TopicBean;
import com.cyralin.eastsports.business.me.bean.FeedBackBean;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.MatchBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsLunBoBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation at runtime. Creating a Call sends nothing; the caller must
 * enqueue or execute it.
 */
public interface HomePageService {

    /**
     * 反馈接口
     */
    @FormUrlEncoded
    @POST("http://app.sports-api.example/dfsports_phone/userfeedback")
    Call<FeedBackBean> feedBack(@FieldMap Map<String, String> stringMap);

    /**
     * 首页新闻接口
     */
    @FormUrlEncoded
    @POST("http://app.sports-api.example/dfsports_phone/newspool")
    Call<NewsBean> getNews(@FieldMap Map<String, String> stringMap);

    /**
     * 首页视频列表接口
     */
    @FormUrlEncoded
    @POST("http://app.sports-api.example/dfsports_phone/videopool")
    Call<NewsBean> getVideoNews(@FieldMap Map<String, String> stringMap);

    /**
     * 新闻详情接口
     */
    @FormUrlEncoded
    @POST("http://app.sports-api.example/dfsports_phone/detailnews")
    Call<NewsBean> getDetailNews(@FieldMap Map<String, String> stringMap);

    /**
     * 新闻专题接口
     */
    @GET("http://app.sports-api.example/dfsports_phone/GetSportsPhoneField")
    Call<TopicBean> getNewsTopics(@QueryMap Map<String, String> stringMap);

    /**
     * 新闻轮播图
     */

    @FormUrlEncoded
    @POST("http://app.sports-api.example/dfsports_phone/lunbopic")
    Call<NewsLunBoBean> getNewsLunBo(@FieldMap Map<String, String> map);

    /**
     * 视频轮播图
     */

    @FormUrlEncoded
    @POST("http://app.sports-api.example/dfsports_phone/lunbovideo")
    Call<NewsBean> getVideoLunbo(@FieldMap Map<String, String> map);



    /**
     * Fetches a single video's detail as a NewsBean, the same response type the news detail
     * endpoint uses, so both can be handled alike.
     */
    @FormUrlEncoded
    @POST("http://app.sports-api.example/dfsports_phone/detailvideo")
    Call<NewsBean> getVideoDetailNews(@FieldMap Map<String, String> stringMap);


    /**
     * Targets a different host from the other endpoints, which works because each path is
     * absolute. The reply is bound to TodayImportMatchNumBean.
     */
    @FormUrlEncoded
    @POST("http://m.sports-api.example/dfsports_phone/todayimpmatchnum")
    Call<TodayImportMatchNumBean> getTodayImportMatchNum(@FieldMap Map<String, String> todayImportMatchNumMap);


    /**
     * Match recommendation request: matchMap is sent as form fields and the reply maps to
     * MatchBean from the news module package.
     */
    @FormUrlEncoded
    @POST("http://app.sports-api.example/dfsports_phone/indexmatch")
    Call<MatchBean> getMatchRecommend(@FieldMap Map<String, String> matchMap);
}
