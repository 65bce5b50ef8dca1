/*
 * Receives pages of a comment's replies from ReplyListPresenter. handleAllReplies gets each
 * non-null body, and handleAllRepliesError gets the HTTP status message or exception message. Both
 * echo the isLoadMore flag of the request.
 */
package com.cyralin.eastsports.newsmodule.homepage.presenter;

import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentDataBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.DianzanReturnBean;

/**
 * 一条评论的全部回复
 */
public interface ReplyListContract {
    interface ReplyListListener {
        void handleAllReplies(CommentBean replyBean, boolean isLoadMore);

        void handleAllRepliesError(String error, boolean isLoadMore);

        void dianzanComment(CommentDataBean item, DianzanReturnBean dianzanReturnBean, String rowkey);

        void dianzanCommentError(CommentDataBean item, String error, String rowkey);
    }
}
