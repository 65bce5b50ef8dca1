/*
 * Defines both sides of loading a news item's comments. The screen calls Presenter.loadComments,
 * and CommentLoadListener gets each page or its error back with the isLoadMore flag of the
 * request. CommentPresenter implements Presenter. Both dianzan callbacks carry the comment item
 * and its rowkey beside the result or error.
 */
package com.cyralin.eastsports.newsmodule.homepage.presenter;

import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentDataBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.DianzanReturnBean;

import java.util.Map;

/**
 * 加载一条新闻的评论
 */
public interface CommentCallbacks {
    interface Presenter {
        void loadComments(String endKey, String newsKey, String isDftt, boolean isLoadMore, Map<String, String> params);
    }

    interface CommentLoadListener {
        void handleComments(CommentBean comment, boolean isLoadMore);

        void handleCommentsError(String error, boolean isLoadMore);

        void dianzanComment(CommentDataBean item, DianzanReturnBean dianzanReturnBean, String rowkey);

        void dianzanCommentError(CommentDataBean item, String error, String rowkey);
    }
}
