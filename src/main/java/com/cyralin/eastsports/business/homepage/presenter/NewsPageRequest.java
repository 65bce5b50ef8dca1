/*
 * Sends one news page request in two asynchronous steps: MethodUtil supplies the base parameters
 * with their timestamp, the page's fields are merged in, and the chosen endpoint call is enqueued
 * on a HomePageService. A timestamp failure, a network failure and a non-2xx answer all end in
 * result.onError; a successful answer ends in onNews.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.business.homepage.HomePageService;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 一页新闻的请求：先取带时间戳的参数，加上这一页的字段，再调新闻接口；结果或错误交回
 */
public final class NewsPageRequest {
    public interface Endpoint {
        /**
         * Chooses which HomePageService method to call, so one send serves every kind of news
         * list.
         */
        Call<NewsBean> call(HomePageService service, Map<String, String> params);
    }

    public interface Result {
        void onNews(NewsBean news);

        void onError(String message);
    }

    private NewsPageRequest() {
    }

    public static void send(final Map<String, String> fields, final Endpoint endpoint, final Result result) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // Merged after the base parameters exist, so a page field with the same name
                // replaces a base one.
                params.putAll(fields);
                endpoint.call(ServiceGenerator.createServicer(HomePageService.class), params).enqueue(new Callback<NewsBean>() {
                    @Override
                    public void onResponse(Call<NewsBean> call, Response<NewsBean> response) {
                        if (!response.isSuccessful()) {
                            // A non-2xx answer becomes a short text, e.g. "500 Internal Server
                            // Error".
                            result.onError(response.code() + " " + response.message());
                            return;
                        }
                        // The body is passed on as is, null included, when a successful answer has
                        // none.
                        result.onNews(response.body());
                    }

                    @Override
                    public void onFailure(Call<NewsBean> call, Throwable t) {
                        // The message can be null for exceptions that carry none.
                        result.onError(t.getMessage());
                    }
                });
            }

            @Override
            public void failure() {
                // Fixed text for when no timestamp could be had, so no request is made.
                result.onError("客户端时间戳异常！");
            }
        });
    }

    /** The paging fields every news page sends. */
    public static Map<String, String> page(int pgnum, String typeCode, String startKey, String newKey) {
        // A new mutable map on each call, since send merges it into the request parameters.
        Map<String, String> fields = new java.util.HashMap<>();
        fields.put("pgnum", String.valueOf(pgnum));
        // A null typeCode is sent as empty, while startKey and newKey go in as given; e.g. page(2,
        // null, "a", "b") gives pgnum "2", typecode "", startkey "a", newkey "b".
        fields.put("typecode", typeCode == null ? "" : typeCode);
        fields.put("startkey", startKey);
        fields.put("newkey", newKey);
        return fields;
    }
}
