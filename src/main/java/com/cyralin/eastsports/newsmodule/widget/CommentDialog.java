/*
 * A comment input dialog. The send button passes the trimmed text to the listener, and cancelling
 * the dialog, for example with back, reports onCancel. The dialog does not dismiss itself on send.
 */
package com.cyralin.eastsports.newsmodule.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.cyralin.eastsports.newsmodule.R;

/**
 * 评论输入框：发送把输入交给监听者，取消告诉监听者
 */
public class CommentDialog extends Dialog {
    private final EditText input;
    private CommentDialogListener listener;

    public CommentDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_comment);
        input = (EditText) findViewById(R.id.et_comment_input);
        findViewById(R.id.tv_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be set after construction, so sends made before then are
                // ignored.
                if (listener != null) {
                    listener.onSend(getContent());
                }
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setCommentDialogListener(CommentDialogListener listener) {
        this.listener = listener;
    }

    public String getContent() {
        // Trimmed, so input of only spaces comes back empty.
        return input.getText().toString().trim();
    }

    public void setContent(String content) {
        input.setText(content);
    }

    public void setHintText(String hint) {
        input.setHint(hint);
    }

    public interface CommentDialogListener {
        void onCancel();

        void onSend(String content);
    }
}
