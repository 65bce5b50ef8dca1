/*
 * Declares the Retrofit calls for match pages and live coverage, each sent as a form-encoded POST
 * whose body fields come from the caller's map. Every @POST holds an absolute URL on one of two
 * hosts, so the request goes there whatever base URL the Retrofit instance has. Calls typed with a
 * bean are parsed by the instance's converter. Calls returning ResponseBody leave parsing of the
 * raw reply to the caller. getFootBallMatchData and getMatchData post to the same matchdata path
 * but read the reply as different bean types.
 */
package com.cyralin.eastsports.business.live;

import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.MatchDetailBean;
import com.cyralin.eastsports.schedulemodule.schedule.bean.DianZanNumberBean;
import com.cyralin.eastsports.schedulemodule.schedule.bean.MatchDataBean;
import com.cyralin.eastsports.schedulemodule.schedule.bean.MatchFootBallDataBean;
import com.cyralin.eastsports.schedulemodule.schedule.bean.MatchZhiBoBean;
import com.cyralin.eastsports.schedulemodule.schedule.bean.MatchZhiBoNumBean;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Each method returns an unexecuted Call, so nothing is sent until the caller runs execute or
 * enqueue on it, and each Call can run only once.
 */
public interface LiveService {
    /*点赞*/
    @FormUrlEncoded
    @POST("http://app.sportsapi.example/sports_phone/dianzanteam")
    Call<ResponseBody> dianzanTeam(@FieldMap Map<String, String> options);

    /*获取点赞数量*/
    @FormUrlEncoded
    @POST("http://app.sportsapi.example/sports_phone/getdzteam")
    Call<DianZanNumberBean> getDZNumbers(@FieldMap Map<String, String> options);

    /*足球赛事首页数据*/
    @FormUrlEncoded
    @POST("http://app.sportsapi.example/sports_phone/matchdata")
    Call<MatchFootBallDataBean> getFootBallMatchData(@FieldMap Map<String, String> options);

    /*集锦录像*/
    @FormUrlEncoded
    @POST("http://app.sportsapi.example/sports_phone/subject")
    Call<NewsBean> getJiJinLuXiang(@FieldMap Map<String, String> options);

    /*赛事首页数据*/
    @FormUrlEncoded
    @POST("http://app.sportsapi.example/sports_phone/matchdata")
    Call<MatchDataBean> getMatchData(@FieldMap Map<String, String> options);

    /*赛事首页--相关新闻*/
    @FormUrlEncoded
    @POST("http://app.sportsapi.example/sports_phone/teamRelateNews")
    Call<NewsBean> getRelateNews(@FieldMap Map<String, String> options);

    /*文字直播*/
    @FormUrlEncoded
    @POST("http://live.sportsapi.example/sports_phonelive/matchwenzi")
    Call<MatchZhiBoBean> getTuWenZhiBo(@FieldMap Map<String, String> options);

    /*文字直播数量*/
    @FormUrlEncoded
    @POST("http://live.sportsapi.example/sports_phonelive/matchwenzinum")
    Call<MatchZhiBoNumBean> getTuWenZhiBoNums(@FieldMap Map<String, String> options);

    /*赛事详情*/
    @FormUrlEncoded
    @POST("http://app.sportsapi.example/sports_phone/matchinfo")
    Call<MatchDetailBean> getMatchInfo(@FieldMap Map<String, String> options);

    /*比赛评论，发表评论*/
    @FormUrlEncoded
    @POST("http://app.sportsapi.example/sports_phone/matchcomment")
    Call<ResponseBody> getMatchComments(@FieldMap Map<String, String> options);

    /**
     * Posting a comment uses its own sendmatchcomment path, separate from the fetch above, and
     * hands back the unparsed ResponseBody.
     */
    @FormUrlEncoded
    @POST("http://app.sportsapi.example/sports_phone/sendmatchcomment")
    Call<ResponseBody> sendMatchComment(@FieldMap Map<String, String> options);

    /*专家方案*/
    @FormUrlEncoded
    @POST("http://app.sportsapi.example/sports_phone/matchplan")
    Call<ResponseBody> getMatchPlans(@FieldMap Map<String, String> options);
}
