/*
 * Fetches one page of a tag's list. The type code goes into the paging fields and the tag goes in
 * as "type". One flag then picks the video or the news endpoint before the request is sent through
 * NewsPageRequest, and the outcome is forwarded to the view.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import com.cyralin.eastsports.moudlebase.bean.NewsBean;

import java.util.Map;

/**
 * 标签的新闻列表：视频标签取视频池，其余取新闻池
 */
public class RelatedNewsPresenterImpl implements RelatedNewsPresenter.Presenter {
    private final RelatedNewsPresenter.View view;

    public RelatedNewsPresenterImpl(RelatedNewsPresenter.View view) {
        this.view = view;
    }

    @Override
    public void getHotNews(boolean isVideo, String type, int pgnum, String typeCode, String startKey, String newKey, final boolean isRefresh) {
        Map<String, String> fields = NewsPageRequest.page(pgnum, typeCode, startKey, newKey);
        // Unlike the detail presenters, this request carries "type" rather than a url.
        fields.put("type", type);
        // The flag changes only the endpoint and leaves the fields as they are: isVideo true sends
        // them to getVideoNews, and false sends them to getNews.
        NewsPageRequest.Endpoint endpoint = isVideo
                ? (service, params) -> service.getVideoNews(params)
                : (service, params) -> service.getNews(params);
        NewsPageRequest.send(fields, endpoint, new NewsPageRequest.Result() {
            @Override
            public void onNews(NewsBean news) {
                view.handleHotNews(news, isRefresh);
            }

            @Override
            public void onError(String message) {
                view.handleHotNewsError(message);
            }
        });
    }
}
