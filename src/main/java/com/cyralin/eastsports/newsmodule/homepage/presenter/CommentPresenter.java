/*
 * Loads one page of a news item's comments. loadComments builds form fields from the caller's
 * params plus the news key, paging key and isdftt value, then enqueues the request through
 * ApiClient. It hands the body or an error message to the listener. The listener field is the only
 * state, and destroy clears it so any answer arriving later is dropped. fields is a static helper
 * that CommentSender, ReplyPresenter and ReplyListPresenter also use to build their requests.
 */
package com.cyralin.eastsports.newsmodule.homepage.presenter;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.newsmodule.homepage.NewsApi;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 取一条新闻的评论，一页接一页（endkey）；页面关闭后（destroy）回来的结果丢掉
 */
public class CommentPresenter implements CommentCallbacks.Presenter {
    /**
     * Set by the constructor and cleared by destroy, so each callback checks it before use.
     */
    private CommentCallbacks.CommentLoadListener listener;

    public CommentPresenter(CommentCallbacks.CommentLoadListener listener) {
        this.listener = listener;
    }

    /** The key that a news item's comments are kept under: the last part of its address, without query or extension. */
    public static String getNewsKey(String url) {
        if (url == null) {
            return "";
        }
        // Trace for "news/abc.html?from=app#top": the regex drops everything from the first ? or
        // #, leaving "news/abc.html". The part after the last slash is "abc.html", and the dot at
        // index 3 gives "abc". With no slash, lastIndexOf returns -1 and the whole string is kept.
        String key = url.replaceAll("[?#].*$", "");
        key = key.substring(key.lastIndexOf('/') + 1);
        int dot = key.lastIndexOf('.');
        // dot > 0 keeps a name that only starts with a dot, such as ".x", whole.
        return dot > 0 ? key.substring(0, dot) : key;
    }

    /** The request's fields: the given params without their empty (null) values, which a form can't carry. */
    static Map<String, String> fields(Map<String, String> params) {
        // A new map, so the caller's params are left unchanged and can be passed again.
        Map<String, String> fields = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    fields.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return fields;
    }

    @Override
    public void loadComments(String endKey, String newsKey, String isDftt, final boolean isLoadMore, Map<String, String> params) {
        Map<String, String> fields = fields(params);
        // Put after the copy, so these keys replace same-named entries from params.
        fields.put("aid", newsKey);
        fields.put("endkey", endKey == null ? "" : endKey);
        fields.put("isdftt", isDftt == null ? "" : isDftt);
        ApiClient.create(NewsApi.class).getComments(fields).enqueue(new Callback<CommentBean>() {
            @Override
            public void onResponse(Call<CommentBean> call, Response<CommentBean> response) {
                if (listener == null) {
                    return;
                }
                if (response.body() != null) {
                    listener.handleComments(response.body(), isLoadMore);
                } else {
                    // A null body means an HTTP error, so the status message is passed as the
                    // error text.
                    listener.handleCommentsError(response.message(), isLoadMore);
                }
            }

            @Override
            public void onFailure(Call<CommentBean> call, Throwable t) {
                if (listener != null) {
                    listener.handleCommentsError(t.getMessage(), isLoadMore);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
