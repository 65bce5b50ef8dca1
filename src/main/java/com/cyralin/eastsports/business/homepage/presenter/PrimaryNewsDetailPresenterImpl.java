/*
 * Fetches one page of hot news for an article. It takes the paging fields from
 * NewsPageRequest.page, adds the article url, and sends them to the detail-news endpoint through
 * NewsPageRequest.send. The result or error message goes back to the view.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import com.cyralin.eastsports.moudlebase.bean.NewsBean;

import java.util.Map;

/**
 * 文章页的热门新闻：按文章的标签分类取一页
 */
public class PrimaryNewsDetailPresenterImpl implements PrimaryNewsDetailPresenter.Presenter {
    private final PrimaryNewsDetailPresenter.View view;

    public PrimaryNewsDetailPresenterImpl(PrimaryNewsDetailPresenter.View view) {
        this.view = view;
    }

    @Override
    public void getHotNews(String url, int pgnum, String typeCodes, String startKey, String newKey, final boolean isRefresh) {
        Map<String, String> fields = NewsPageRequest.page(pgnum, typeCodes, startKey, newKey);
        // The article goes in as the "url" field, next to the paging fields.
        fields.put("url", url);
        // isRefresh is declared final so the anonymous callbacks can capture it, and it is handed
        // back to the view unchanged.
        NewsPageRequest.send(fields, (service, params) -> service.getDetailNews(params), new NewsPageRequest.Result() {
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
