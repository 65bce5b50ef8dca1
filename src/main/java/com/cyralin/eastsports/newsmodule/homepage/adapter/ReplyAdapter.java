/*
 * Reuses CommentAdapter's rows for replies. setData swaps in a new list and redraws every row, and
 * onCommentClick is overridden empty so tapping a row opens nothing.
 */
package com.cyralin.eastsports.newsmodule.homepage.adapter;

import android.content.Context;

import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentDataBean;

import java.util.List;
import java.util.Map;

/**
 * 一条评论的回复：第一行是这条评论，下面是回复，行同评论列表；点行不再跳转
 */
public class ReplyAdapter extends CommentAdapter {

    public ReplyAdapter(String isDftt, Context context, List<CommentDataBean> replies, String commentUrl, Map<String, String> params) {
        super(context, replies, commentUrl);
    }

    public void setData(List<CommentDataBean> replies) {
        // The list may be null, which shows no rows.
        comments = replies;
        notifyDataSetChanged();
    }

    @Override
    protected void onCommentClick(CommentDataBean comment) {
    }
}
