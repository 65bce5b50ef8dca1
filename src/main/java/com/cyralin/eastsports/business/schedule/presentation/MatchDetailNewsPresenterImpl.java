/*
 * Fetches one page of news for an event. The news type goes in as the paging type code and the
 * event id goes in as "saishiid". The fields are sent to the plain news endpoint, and the result
 * or error is passed to the view.
 */
package com.cyralin.eastsports.business.schedule.presentation;

import com.cyralin.eastsports.business.homepage.presenter.NewsPageRequest;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;

import java.util.Map;

/**
 * 赛事详情的新闻：按赛事的新闻分类取一页
 */
public class MatchDetailNewsPresenterImpl implements MatchDetailNewsPresenter.Presenter {
    private final MatchDetailNewsPresenter.View view;

    public MatchDetailNewsPresenterImpl(MatchDetailNewsPresenter.View view) {
        this.view = view;
    }

    @Override
    public void getMatchDetailNews(String newsType, int pgnum, String saiShiId, String startKey, String newKey, final boolean isRefresh) {
        // newsType fills the slot that the other presenters use for type codes.
        Map<String, String> fields = NewsPageRequest.page(pgnum, newsType, startKey, newKey);
        // A null event id becomes an empty string, so the field is always sent and never null:
        // null gives "saishiid" = "".
        fields.put("saishiid", saiShiId == null ? "" : saiShiId);
        // Always the news endpoint; unlike RelatedNewsPresenterImpl, there is no video branch
        // here.
        NewsPageRequest.send(fields, (service, params) -> service.getNews(params), new NewsPageRequest.Result() {
            @Override
            public void onNews(NewsBean news) {
                view.handleMatchDetailNews(news, isRefresh);
            }

            @Override
            public void onError(String message) {
                view.handleMatchDetailNewsError(message);
            }
        });
    }
}
