/*
 * Contract for a tag's news list: the presenter fetches one page, news or video by flag, and
 * answers the view with either the news or an error message.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import com.cyralin.eastsports.moudlebase.bean.NewsBean;

/**
 * 标签的新闻列表：一个标签（分类码）下的新闻或视频
 */
public interface RelatedNewsPresenter {
    interface View {
        void handleHotNews(NewsBean newsBean, boolean isRefresh);

        void handleHotNewsError(String errorMsg);
    }

    interface Presenter {
        void getHotNews(boolean isVideo, String type, int pgnum, String typeCode, String startKey, String newKey, boolean isRefresh);
    }
}
