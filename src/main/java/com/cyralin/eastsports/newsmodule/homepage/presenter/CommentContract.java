/*
 * Pairs the comment-posting Presenter with CommentPostListener, which receives the outcome.
 * CommentSender, the Presenter shown here, reports only through handleCommentNews and
 * handleCommentNewsError, and destroy stops any later report from reaching the listener.
 */
package com.cyralin.eastsports.newsmodule.homepage.presenter;

import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentDataBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentReturnBean;

import java.util.Map;

/**
 * 给一条新闻发表评论
 */
public interface CommentContract {
    interface Presenter {
        void sendComment(String newsKey, String content, Map<String, String> params);

        void destroy();
    }

    interface CommentPostListener {
        void handleReplyComment(CommentDataBean comment, CommentReturnBean replyBean);

        void handleReplyCommentError(String error);

        void handleCommentNews(CommentReturnBean commentReturnBean);

        void handleCommentNewsError(String error);
    }
}
