/*
 * Defines the contract for the match tab. It has three requests: a paged news list, the current
 * match recommendation for a channel, and the number of today's important matches. Each request
 * has a success and an error callback. The news success callback also receives the isRefresh flag
 * given to the request, so the view can tell a refresh from a load-more.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import com.cyralin.eastsports.newsmodule.homepage.model.bean.MatchBean;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.model.bean.TodayImportMatchNumBean;

/**
 * @Description: 比赛Fragment的Presenter
 */

public interface MatchNewsPresenter {


    interface View {
        //处理新闻信息获取成功的情况
        void handleMatchNews(NewsBean mNewsBean, boolean isRefresh);

        //处理新闻信息获取失败的情况
        void handleMatchNewsError(String msg);

        //处理当前比赛信息获取成功的情况
        void handleMatchRecommend(MatchBean matchBean);

        //处理当前比赛信息获取失败的情况
        void handleMatchRecommendError(String msg);

        //处理重大比赛信息条数获取成功的情况
        void handleTodayImportMatchNum(TodayImportMatchNumBean todayImportMatchNum);

        //处理重大比赛信息条数获取失败的情况
        void handleTodayImportMatchNumError(String msg);
    }

    interface Presenter {

        //获取新闻列表
        void getMatchNews(String newsType, int pgnum, String typeCode, String startKey, String newKey, boolean isRefresh);

        void getMatchRecommend(String channel);

        void getImportMatchNum();
    }

}
