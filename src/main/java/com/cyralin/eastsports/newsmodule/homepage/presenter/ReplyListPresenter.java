/*
 * Loads one page of replies to a comment. loadReplies builds form fields from the caller's params
 * through CommentPresenter.fields, adds the paging values, and enqueues the request without
 * account signing. Unlike CommentPresenter it has no destroy, so the final listener is called for
 * every answer.
 */
package com.cyralin.eastsports.newsmodule.homepage.presenter;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.newsmodule.homepage.NewsApi;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 取一条评论的回复，一页接一页（endkey）
 */
public class ReplyListPresenter {
    private final ReplyListContract.ReplyListListener listener;

    public ReplyListPresenter(ReplyListContract.ReplyListListener listener) {
        this.listener = listener;
    }

    /** Up to limit replies to the comment (news aid, its rowkey) after endKey. */
    public void loadReplies(String isDftt, String endKey, String aid, String rowKey, int limit, int pageSize,
                            final boolean isLoadMore, Map<String, String> params) {
        Map<String, String> fields = CommentPresenter.fields(params);
        fields.put("isdftt", isDftt == null ? "" : isDftt);
        fields.put("endkey", endKey == null ? "" : endKey);
        fields.put("aid", aid);
        fields.put("rowkey", rowKey);
        // limit and pageSize are sent as decimal text, so 10 becomes "10". A null isDftt or endKey
        // is sent empty rather than dropped.
        fields.put("limit", String.valueOf(limit));
        fields.put("pagesize", String.valueOf(pageSize));
        ApiClient.create(NewsApi.class).getReplies(fields).enqueue(new Callback<CommentBean>() {
            @Override
            public void onResponse(Call<CommentBean> call, Response<CommentBean> response) {
                // A null body on an HTTP error is reported as an error with the status message, so
                // handleAllReplies never receives null.
                if (response.body() != null) {
                    listener.handleAllReplies(response.body(), isLoadMore);
                } else {
                    listener.handleAllRepliesError(response.message(), isLoadMore);
                }
            }

            @Override
            public void onFailure(Call<CommentBean> call, Throwable t) {
                listener.handleAllRepliesError(t.getMessage(), isLoadMore);
            }
        });
    }
}
