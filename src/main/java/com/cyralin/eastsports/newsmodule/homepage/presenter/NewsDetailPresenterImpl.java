/*
 * Loads the news related to one match. loadZiXun waits for LoginHelper's account params, then adds
 * the match id, both team names and a count of 20 to that same map. It enqueues DynamicService's
 * team-news request. The answer or error goes to the view given at construction, together with
 * isRefresh.
 */
package com.cyralin.eastsports.newsmodule.homepage.presenter;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.dynamicmodule.dynamic.DynamicService;
import com.cyralin.eastsports.loginmanager.LoginHelper;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 一场比赛的资讯：两队的相关新闻，取 20 条
 */
public class NewsDetailPresenterImpl implements NewsDetailContract.Presenter {
    private final NewsDetailContract.NewsDetailView view;

    public NewsDetailPresenterImpl(NewsDetailContract.NewsDetailView view) {
        this.view = view;
    }

    @Override
    public void loadZiXun(final String matchId, final String homeTeam, final String visitTeam, final boolean isRefresh) {
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {
                params.put("matchid", matchId);
                // Team names are joined with a comma, so home "A" and visitor "B" give "A,B".
                params.put("teamnames", homeTeam + "," + visitTeam);
                params.put("number", "20");
                ApiClient.create(DynamicService.class).getTeamNews(params).enqueue(new Callback<NewsBean>() {
                    @Override
                    public void onResponse(Call<NewsBean> call, Response<NewsBean> response) {
                        // The body is passed even when null on an HTTP error, which matches the
                        // view contract that null means an error answer.
                        view.handleZiXun(response.body(), isRefresh);
                    }

                    @Override
                    public void onFailure(Call<NewsBean> call, Throwable t) {
                        view.handleZiXunError(t.getMessage());
                    }
                });
            }

            @Override
            public void onError() {
                // Signing params could not be obtained, so no request is sent.
                view.handleZiXunError("");
            }
        });
    }
}
