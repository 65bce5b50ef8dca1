/*
 * Receives the outcome of ReplyPresenter.sendReply. replySuccess gets the server's answer, and
 * replyError, which carries no message, covers a failed request, an empty body and failed signing
 * alike.
 */
package com.cyralin.eastsports.newsmodule.homepage.presenter;

import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentReturnBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.DianzanReturnBean;

/**
 * 回复一条评论
 */
public interface ReplyContract {
    interface ReplyListener {
        void replySuccess(CommentReturnBean replyBean);

        void replyError();

        void showDialog();

        void dismiss();

        void dianzanComment(DianzanReturnBean dianzanReturnBean, String rowkey);

        void dianzanCommentError(String error, String rowkey);
    }
}
