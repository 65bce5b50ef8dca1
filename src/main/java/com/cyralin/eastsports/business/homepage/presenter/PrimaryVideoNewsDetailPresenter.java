/*
 * Contract for the related videos on a video page: the presenter fetches one page and answers the
 * view with either the news or an error message.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import com.cyralin.eastsports.moudlebase.bean.NewsBean;

/**
 * 视频详情页：相关视频
 */
public interface PrimaryVideoNewsDetailPresenter {
    interface View {
        void handleVideoDetailNews(NewsBean newsBean, boolean isRefresh);

        void handleVideoDetailNewsError(String errorMsg);
    }

    interface Presenter {
        void getVideoDetailNews(String url, int pgnum, String typeCodes, String startKey, String newKey, boolean isRefresh);
    }
}
