/*
 * Binds a list of CommentDataBean rows to item_news_comment views and opens AllReplyActivity when
 * a row is tapped. bind and openReplies are static, so NewsDetailAdapter can draw its comment rows
 * and open replies in the same way while passing its own isDftt and request params. onCommentClick
 * is the hook a subclass overrides to change what a tap does. This class itself passes an empty
 * isDftt and no params.
 */
package com.cyralin.eastsports.newsmodule.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.newsmodule.R;
import com.cyralin.eastsports.newsmodule.SerializableMap;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentDataBean;
import com.cyralin.eastsports.newsmodule.homepage.view.activity.AllReplyActivity;

import java.util.List;
import java.util.Map;

/**
 * 评论列表：每行评论者、内容、时间和回复数；点一行看它的全部回复
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    protected final Context context;
    /**
     * Not final, so a subclass can swap the list; it may be null, which counts as zero rows.
     */
    protected List<CommentDataBean> comments;
    private final String newsUrl;

    public CommentAdapter(Context context, List<CommentDataBean> comments, String newsUrl) {
        this.context = context;
        this.comments = comments;
        this.newsUrl = newsUrl;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bean is captured as final for the click listener; holders are reused, so the
        // listener is set again on each bind.
        final CommentDataBean comment = comments.get(position);
        bind(holder, comment, context);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentClick(comment);
            }
        });
    }

    /** Shows the comment in the row: who, what, when, and how many replies. */
    static void bind(ViewHolder holder, CommentDataBean comment, Context context) {
        holder.user.setText(comment.getUsername());
        holder.content.setText(comment.getContent());
        holder.date.setText(comment.getDate());
        // Formats the reply_count resource with getRev as its argument.
        holder.replies.setText(context.getString(R.string.reply_count, comment.getRev()));
    }

    /** Opens the comment's replies. */
    protected void onCommentClick(CommentDataBean comment) {
        openReplies(context, comment, newsUrl, "", null);
    }

    /** Opens the replies to a comment on the news item, with the item's request params (or none). */
    static void openReplies(Context context, CommentDataBean comment, String newsUrl, String isDftt, Map<String, String> params) {
        Intent intent = new Intent(context, AllReplyActivity.class);
        intent.putExtra("curcomment", comment);
        intent.putExtra(AllReplyActivity.KEY_COMMENT_URL, newsUrl);
        intent.putExtra("isDftt", isDftt);
        // With null params no params extra is put, so the reply screen finds none.
        if (params != null) {
            intent.putExtra("params", new SerializableMap(params));
        }
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    /**
     * Holds the four text views of a comment row; it is package-visible so NewsDetailAdapter
     * builds and binds it directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView user;
        final TextView content;
        final TextView date;
        final TextView replies;

        ViewHolder(View itemView) {
            super(itemView);
            user = (TextView) itemView.findViewById(R.id.tv_comment_user);
            content = (TextView) itemView.findViewById(R.id.tv_comment_content);
            date = (TextView) itemView.findViewById(R.id.tv_comment_date);
            replies = (TextView) itemView.findViewById(R.id.tv_comment_replies);
        }
    }
}
