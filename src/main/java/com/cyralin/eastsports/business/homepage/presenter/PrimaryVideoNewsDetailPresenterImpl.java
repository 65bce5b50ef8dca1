/*
 * Fetches one page of related videos. It uses the same paging fields as the article presenter and
 * adds the video url under "url". The only difference is that the fields go to the video-detail
 * endpoint, and the result or error is passed straight on to the view.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import com.cyralin.eastsports.moudlebase.bean.NewsBean;

import java.util.Map;

/**
 * 视频详情页的相关视频：按视频的分类取一页
 */
public class PrimaryVideoNewsDetailPresenterImpl implements PrimaryVideoNewsDetailPresenter.Presenter {
    private final PrimaryVideoNewsDetailPresenter.View view;

    public PrimaryVideoNewsDetailPresenterImpl(PrimaryVideoNewsDetailPresenter.View view) {
        this.view = view;
    }

    @Override
    public void getVideoDetailNews(String url, int pgnum, String typeCodes, String startKey, String newKey, final boolean isRefresh) {
        Map<String, String> fields = NewsPageRequest.page(pgnum, typeCodes, startKey, newKey);
        fields.put("url", url);
        // The lambda picks getVideoDetailNews; the fields and callback shape match
        // PrimaryNewsDetailPresenterImpl exactly.
        NewsPageRequest.send(fields, (service, params) -> service.getVideoDetailNews(params), new NewsPageRequest.Result() {
            @Override
            public void onNews(NewsBean news) {
                view.handleVideoDetailNews(news, isRefresh);
            }

            @Override
            public void onError(String message) {
                view.handleVideoDetailNewsError(message);
            }
        });
    }
}
