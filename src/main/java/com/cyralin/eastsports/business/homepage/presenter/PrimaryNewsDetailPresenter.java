/*
 * Contract for the hot news under an article: the presenter fetches one page and answers the view
 * with either the news or an error message.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import com.cyralin.eastsports.moudlebase.bean.NewsBean;

/**
 * 文章页：文章下的热门新闻
 */
public interface PrimaryNewsDetailPresenter {
    interface View {
        void handleHotNews(NewsBean newsBean, boolean isRefresh);

        void handleHotNewsError(String errorMsg);
    }

    interface Presenter {
        void getHotNews(String url, int pgnum, String typeCodes, String startKey, String newKey, boolean isRefresh);
    }
}
