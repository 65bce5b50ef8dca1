/*
 * A bottom bar with a comment prompt, a comment count and an all-comments icon. Tapping the prompt
 * records an analytics event and shows a CommentDialog that is created on the first tap and reused
 * after that; the dialog's send callback reaches CommentListener as onCommentPosted, without the
 * text. Tapping the icon calls CommentClickListener. The dialog helper methods act only once that
 * first tap has created the dialog; before it they do nothing or, for getContent, return an empty
 * string.
 */
package com.cyralin.eastsports.newsmodule.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastsports.moudlebase.analytics.Analytics;
import com.cyralin.eastsports.newsmodule.R;
import com.cyralin.eastsports.newsmodule.homepage.common.util.NumberFormatUtils;

public class CommentBottomView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private TextView commentView;
    public ImageView allCommentView;
    public TextView commentNumView;

    private CommentDialog commentDialog;
    private CommentListener commentListener;

    private CommentClickListener commentClickListener;

    /**
     * Cancels are ignored, and the content passed to onSend is not forwarded to the listener.
     */
    private CommentDialog.CommentDialogListener dialogCallback = new CommentDialog.CommentDialogListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onSend(String content) {
            if (commentListener != null) {
                commentListener.onCommentPosted();
            }
        }
    };

    public CommentBottomView(Context context) {
        this(context, null);
    }

    public CommentBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // The layout is attached to this view, so the ids below are looked up among its own
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_comment_bottom_view, this, true);
        commentView = (TextView)findViewById(R.id.tv_comment);
        commentView.setOnClickListener(this);
        commentNumView = (TextView)findViewById(R.id.tv_comment_num);
        allCommentView = (ImageView)findViewById(R.id.iv_all_comment);
        allCommentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_comment) {//进入评论dialog
            Analytics.onEvent("1.7", "", "");

            // Created lazily on the first tap and kept, so later taps show the same dialog
            // instance with the same listener.
            if (commentDialog == null) {
                commentDialog = new CommentDialog(context);
                commentDialog.setCommentDialogListener(dialogCallback);
            }
            commentDialog.show();
        }  else if (id == R.id.iv_all_comment) {
            if (commentClickListener != null) {
                commentClickListener.onAllCommentClick();
            }
        }
    }

    public void setCommentInterface(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    /*返回评论预上下文**/
    public String getContent() {
        if (commentDialog != null){
            return commentDialog.getContent();
        }
        return "";
    }

    public void dismissDialog(){
        if (commentDialog != null){
            commentDialog.dismiss();
        }
    }

    public interface CommentListener {
        void onCommentPosted();
    }

    /**
     * 设置评论数
     * @param num
     */
    public void setCommentNum(int num) {
        // Zero and negative counts hide the number with INVISIBLE, which keeps its space in the
        // row, rather than GONE.
        if (num > 0) {
            commentNumView.setVisibility(VISIBLE);
            commentNumView.setText(NumberFormatUtils.formatCount(num));
        } else {
            commentNumView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置评论dialog的预设内容
     * @param preContent
     */
    public void setContext(String preContent){
        // Before the first tap there is no dialog, so a preset given here at that time is not
        // stored.
        if (commentDialog != null){
            commentDialog.setContent(preContent);
        }
    }

    /**
     * 取消评论dialog
     */
    public void cancelDialog(){
        if (commentDialog != null){
            commentDialog.cancel();
        }
    }

    public void setCommentClickListener(CommentClickListener clickListener) {
        this.commentClickListener = clickListener;
    }

    public interface CommentClickListener {
        void onAllCommentClick();
    }

}
