/*
 * Retrofit interface whose five calls each POST a form built from a string map to an absolute
 * address, so the client's base url does not apply. Comment and reply lists come back as
 * CommentBean, and sent comments and replies come back as CommentReturnBean.
 */
package com.cyralin.eastsports.newsmodule.homepage;

import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentReturnBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 新闻模块的接口：视频的相关视频，新闻评论与回复的列表和发表
 */
public interface NewsApi {
    /**
     * Related videos arrive in the same NewsBean shape that news lists use.
     */
    @FormUrlEncoded
    @POST("http://app.sports-api.example/dfsports_phone/detailvideo")
    Call<NewsBean> getRelatedNews(@FieldMap Map<String, String> params);

    /** 一条新闻的评论（aid），从 endkey 之后取一页 */
    @FormUrlEncoded
    @POST("http://app.sports-api.example/dfsports_phone/newscomment")
    Call<CommentBean> getComments(@FieldMap Map<String, String> params);

    /** 发表评论：aid、content，登录的 accid 和 token */
    @FormUrlEncoded
    @POST("http://app.sports-api.example/dfsports_phone/sendnewscomment")
    Call<CommentReturnBean> sendComment(@FieldMap Map<String, String> params);

    /** 一条评论（rowkey）的回复，从 endkey 之后取 limit 条 */
    @FormUrlEncoded
    @POST("http://app.sports-api.example/dfsports_phone/newsreply")
    Call<CommentBean> getReplies(@FieldMap Map<String, String> params);

    /** 回复一条评论（rowkey） */
    @FormUrlEncoded
    @POST("http://app.sports-api.example/dfsports_phone/sendnewsreply")
    Call<CommentReturnBean> sendReply(@FieldMap Map<String, String> params);
}
