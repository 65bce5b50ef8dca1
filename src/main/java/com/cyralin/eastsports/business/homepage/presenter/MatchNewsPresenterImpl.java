/*
 * Each method first asks MethodUtil.getTimestamp for a parameter map, adds its own fields and then
 * enqueues a Retrofit call through the short-timeout service. Results go to the view. A timestamp
 * failure sends no request and reports a fixed message instead. Successful callbacks pass the body
 * as-is, so the view can receive null when the HTTP status was not successful.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.business.homepage.HomePageService;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.MatchBean;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.model.bean.TodayImportMatchNumBean;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchNewsPresenterImpl implements MatchNewsPresenter.Presenter {

    /**
     * Set only in the constructor. Most callbacks check it for null before use.
     */
    private MatchNewsPresenter.View view;

    public MatchNewsPresenterImpl(MatchNewsPresenter.View view){
        this.view = view;
    }


    /**
     * 获取新闻列表
     * @param pgnum
     * @param typeCode
     * @param startKey
     * @param newKey
     * @param isRefresh true 刷新获取最新的数据，false 加载更多
     */
    @Override
    public void getMatchNews(final String newsType, final int pgnum, final String typeCode, final String startKey, final String newKey, final boolean isRefresh) {

        //获取时间戳
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // Adds the paging fields to the timestamp map. pgnum is turned into a string, and
                // startKey and newKey are put in unchanged.
                params.put("type", newsType);
                params.put("typecode", typeCode);
                params.put("pgnum", pgnum + "");
                params.put("startkey", startKey);
                params.put("newkey", newKey);
                HomePageService homePageService = ServiceGenerator.createShortTimeOutServicer(HomePageService.class);
                Call<NewsBean> call = homePageService.getNews(params);
                call.enqueue(new Callback<NewsBean>() {
                    @Override
                    public void onResponse(Call<NewsBean> call, Response<NewsBean> response) {
                        if (view != null && response != null){
                            // isRefresh is passed back unchanged so the view can decide whether to
                            // replace the list or append to it.
                            view.handleMatchNews(response.body(), isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsBean> call, Throwable t) {
                        if (view != null){
                            // t.getMessage() can be null, so the view may receive a null message.
                            view.handleMatchNewsError(t.getMessage());
                        }
                    }
                });
            }

            @Override
            public void failure() {
                if (view != null){
                    // Here no request was made, because the timestamp step failed before the call
                    // was built.
                    view.handleMatchNewsError("客户端时间戳异常！");
                }
            }
        });

    }

    /**
     * 获取比赛的推荐信息
     */
    @Override
    public void getMatchRecommend(final String channel) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // channel is the only field added to the timestamp parameters.
                params.put("channel", channel);
                HomePageService homePageService = ServiceGenerator.createShortTimeOutServicer(HomePageService.class);
                Call<MatchBean> call = homePageService.getMatchRecommend(params);
                call.enqueue(new Callback<MatchBean>() {
                    @Override
                    public void onResponse(Call<MatchBean> call, Response<MatchBean> response) {
                        if (view != null && response != null){
                            view.handleMatchRecommend(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<MatchBean> call, Throwable t) {
                        if (view != null){
                            view.handleMatchRecommendError(t.getMessage());
                        }
                    }
                });
            }

            @Override
            public void failure() {
                view.handleMatchRecommendError("客户端时间戳异常！");
            }
        });
    }

    /**
     * 获取今日重大比赛的数量
     */
    @Override
    public void getImportMatchNum() {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // No fields are added, so the request carries only the timestamp parameters.
                HomePageService homePageService = ServiceGenerator.createShortTimeOutServicer(HomePageService.class);
                Call<TodayImportMatchNumBean> call = homePageService.getTodayImportMatchNum(params);
                call.enqueue(new Callback<TodayImportMatchNumBean>() {
                    @Override
                    public void onResponse(Call<TodayImportMatchNumBean> call, Response<TodayImportMatchNumBean> response) {
                        if (view != null && response != null){
                            view.handleTodayImportMatchNum(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<TodayImportMatchNumBean> call, Throwable t) {
                        if (view != null){
                            view.handleTodayImportMatchNumError(t.getMessage());
                        }
                    }
                });
            }

            @Override
            public void failure() {
                view.handleTodayImportMatchNumError("客户端时间戳异常！");
            }
        });
    }
}
