/*
 * Posts a new comment on a news item. sendComment copies the caller's params, adds the news key
 * and text, and hands them to post. post first asks LoginHelper for the account's signing params
 * and merges them into the same map. It then enqueues the request and reports through a Posting.
 * ReplyPresenter reuses post with its own Posting, so the two differ only in endpoint and in how
 * the result is passed on. destroy clears the listener, after which results are dropped.
 */
package com.cyralin.eastsports.newsmodule.homepage.presenter;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.loginmanager.LoginHelper;
import com.cyralin.eastsports.newsmodule.homepage.NewsApi;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentReturnBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发表评论：带上账号签名（LoginHelper）发出；页面关闭后（destroy）回来的结果丢掉
 */
public class CommentSender implements CommentContract.Presenter {
    private CommentContract.CommentPostListener listener;

    public CommentSender(CommentContract.CommentPostListener listener) {
        this.listener = listener;
    }

    @Override
    public void sendComment(String newsKey, String content, Map<String, String> params) {
        Map<String, String> fields = CommentPresenter.fields(params);
        fields.put("aid", newsKey);
        fields.put("content", content);
        post(fields, new Posting() {
            @Override
            public Call<CommentReturnBean> call(NewsApi api, Map<String, String> signed) {
                return api.sendComment(signed);
            }

            @Override
            public void onResult(CommentReturnBean result, String error) {
                if (listener == null) {
                    return;
                }
                if (result != null) {
                    listener.handleCommentNews(result);
                } else {
                    listener.handleCommentNewsError(error);
                }
            }
        });
    }

    @Override
    public void destroy() {
        listener = null;
    }

    /**
     * Keeps post independent of the endpoint: call picks the NewsApi method for the signed fields,
     * and onResult receives the outcome.
     */
    interface Posting {
        Call<CommentReturnBean> call(NewsApi api, Map<String, String> signed);

        /** The server's answer, or null and why not. */
        void onResult(CommentReturnBean result, String error);
    }

    /** Signs the fields with the account (LoginHelper) and posts them. */
    static void post(final Map<String, String> fields, final Posting posting) {
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {
                // putAll runs after the caller's fields are set, so a signing param with the same
                // key as aid or content replaces it.
                fields.putAll(params);
                posting.call(ApiClient.create(NewsApi.class), fields).enqueue(new Callback<CommentReturnBean>() {
                    @Override
                    public void onResponse(Call<CommentReturnBean> call, Response<CommentReturnBean> response) {
                        // On an HTTP error the body is null and the status message becomes the
                        // error. On success the message is passed too, but the onResult
                        // implementations here ignore it when result is set.
                        posting.onResult(response.body(), response.message());
                    }

                    @Override
                    public void onFailure(Call<CommentReturnBean> call, Throwable t) {
                        posting.onResult(null, t.getMessage());
                    }
                });
            }

            @Override
            public void onError() {
                // Signing failed, so no request is sent and the failure is reported with no
                // result.
                posting.onResult(null, "");
            }
        });
    }
}
