/*
 * Contract for an event's news list: the presenter fetches one page and answers the view with
 * either the news or an error message.
 */
package com.cyralin.eastsports.business.schedule.presentation;

import com.cyralin.eastsports.moudlebase.bean.NewsBean;

/**
 * 赛事详情的新闻：这项赛事的新闻
 */
public interface MatchDetailNewsPresenter {
    interface View {
        void handleMatchDetailNews(NewsBean newsBean, boolean isRefresh);

        void handleMatchDetailNewsError(String errorMsg);
    }

    interface Presenter {
        void getMatchDetailNews(String newsType, int pgnum, String saiShiId, String startKey, String newKey, boolean isRefresh);
    }
}
