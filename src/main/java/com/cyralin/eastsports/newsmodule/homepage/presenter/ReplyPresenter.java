/*
 * Posts a reply to a comment. sendReply puts the news key, parent rowkey, text, the two counts and
 * the at value into a copy of the caller's params. It then sends them through CommentSender.post,
 * which adds the account's signing params and enqueues sendReply. The outcome reaches the final
 * listener as replySuccess or replyError.
 */
package com.cyralin.eastsports.newsmodule.homepage.presenter;

import com.cyralin.eastsports.newsmodule.homepage.NewsApi;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentDataBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentReturnBean;

import java.util.Map;

import retrofit2.Call;

/**
 * 回复一条评论，带上账号签名发出
 */
public class ReplyPresenter {
    private final ReplyContract.ReplyListener listener;

    public ReplyPresenter(ReplyContract.ReplyListener listener) {
        this.listener = listener;
    }

    /** A reply to the parent comment (its rowkey, with its praise and reply counts) under the news key. */
    public void sendReply(CommentDataBean parent, String newsKey, String rowkey, String content, int ding, int rev,
                          String at, Map<String, String> params) {
        Map<String, String> fields = CommentPresenter.fields(params);
        fields.put("aid", newsKey);
        fields.put("rowkey", rowkey);
        fields.put("content", content);
        // ding and rev go out as decimal text, and signing params merged later in post replace any
        // field with the same key.
        fields.put("ding", String.valueOf(ding));
        fields.put("rev", String.valueOf(rev));
        fields.put("at", at);
        CommentSender.post(fields, new CommentSender.Posting() {
            @Override
            public Call<CommentReturnBean> call(NewsApi api, Map<String, String> signed) {
                return api.sendReply(signed);
            }

            @Override
            public void onResult(CommentReturnBean result, String error) {
                // The error text from post is dropped, so replyError is called alike for HTTP
                // errors, network failures and failed signing.
                if (result != null) {
                    listener.replySuccess(result);
                } else {
                    listener.replyError();
                }
            }
        });
    }
}
