/*
 * Shows one comment followed by its replies, and lets a logged-in user reply to it.
 * getBundleExtras reads the parent comment, the comment URL, the request params and the isDftt
 * flag from the launch extras. initContentView puts the parent at index 0 of the replies list,
 * which ReplyAdapter also holds, and asks ReplyListPresenter for the first page through
 * onLoadMore. Each page arrives in handleAllReplies, is reversed and appended, and advances
 * endKey. A reply flows from the dialog through sendComment and sendTypedReply to ReplyPresenter,
 * and replySuccess puts the result just under the parent.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.loginmanager.ToastUtil;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.newsmodule.AppResources;
import com.cyralin.eastsports.newsmodule.SerializableMap;
import com.cyralin.eastsports.newsmodule.homepage.adapter.ReplyAdapter;
import com.cyralin.eastsports.newsmodule.homepage.presenter.ReplyContract;
import com.cyralin.eastsports.newsmodule.homepage.presenter.ReplyListPresenter;
import com.cyralin.eastsports.newsmodule.homepage.presenter.ReplyListContract;
import com.cyralin.eastsports.newsmodule.homepage.presenter.CommentPresenter;
import com.cyralin.eastsports.newsmodule.homepage.presenter.ReplyPresenter;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentDataBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentReturnBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.DianzanReturnBean;
import com.cyralin.eastsports.newsmodule.widget.CommentDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AllReplyActivity extends BaseAppActivity implements
        View.OnClickListener, XRecyclerView.LoadingListener, ReplyContract
        .ReplyListener, ReplyListContract.ReplyListListener {

    public static final String KEY_ALL_REPLY = "ALL_REPLY";

    /**
     * Extra key for the comment URL, from which sendTypedReply derives the news key used when
     * posting a reply.
     */
    public static final String KEY_COMMENT_URL = "COMMENT_URL";

    /**
     * The same list is handed to ReplyAdapter, so edits here show after a notify call; index 0
     * holds parentComment and later indexes hold loaded or newly sent replies.
     */
    private List<CommentDataBean> replies = new ArrayList<>();

    /**
     * The comment whose replies are listed; its aid and rowkey identify it in list requests, and
     * it is the target of every reply sent from here.
     */
    private CommentDataBean parentComment;

    private String isDftt;
    private XRecyclerView recyclerView;

    /**
     * Paging cursor for loadReplies: "0" for the first page, then replaced by the end key of each
     * response.
     */
    private String endKey = "0";
    private CommentDialog replyDialog;
    private TextView commentView;
    /**
     * Both stay empty when no parent comment was passed in the extras.
     */
    private String aid = "";
    private String rowKey = "";
    private ReplyListPresenter replyListPresenter;
    ReplyAdapter adapter;
    private ReplyPresenter replyPresenter;
    private String commentUrl;
    private Map<String, String> params;
    /**
     * Derived from commentUrl the first time a reply is sent, then reused for later replies.
     */
    private String commentKey;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.ac_all_reply;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        replyListPresenter = new ReplyListPresenter(this);
        setTitleText(getString(AppResources.string.all_reply));
        recyclerView = (XRecyclerView) findViewById(AppResources.id.rv_all_reply);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingMoreEnabled(true);
        // Only load-more paging is active, because onRefresh does nothing.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);
        adapter = new ReplyAdapter(isDftt, this, replies, commentUrl, params);
        recyclerView.setAdapter(adapter);
        commentView = (TextView) findViewById(AppResources.id.tv_comment);
        commentView.setOnClickListener(this);
        replyPresenter = new ReplyPresenter(this);
        // The parent goes in before the first page is requested, so every loaded reply is appended
        // after it.
        replies.add(0, parentComment);
        // The first page uses the same path as scroll loading, with endKey still "0".
        onLoadMore();

    }
    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);

        commentUrl = extras.getString(KEY_COMMENT_URL);
        parentComment = (CommentDataBean) extras.get("curcomment");
        if (parentComment != null) {
            aid = parentComment.getAid();
            rowKey = parentComment.getRowkey();
        }
        // params stays null when the extra is missing; it is passed as is to the adapter and to
        // both presenters.
        SerializableMap serializableMap = (SerializableMap) extras.getSerializable("params");
        if (serializableMap != null) {
            params = serializableMap.getMaps();
        }
        isDftt = extras.getString("isDftt", "");
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.id.tv_comment) {
            showDialog();
        }
    }

    @Override
    public void replySuccess(CommentReturnBean replyBean) {
        if (replyBean != null ) {
            CommentDataBean reply = replyBean.getComment();
            // A response without a comment, or one whose content is empty, counts as a failure:
            // the toast shows and the dialog stays open.
            if(reply != null && !TextUtils.isEmpty(reply.getContent())){
                // A new reply goes to index 1, right under the parent, so it is listed first.
                if (replies != null && replies.size() > 0) {
                    replies.add(1, reply);
                }
                // The dialog closes only after the reply is shown in the list.
                adapter.notifyDataSetChanged();
                dismiss();
            }else{
                ToastUtil.show(AppResources.string.comment_failur);
            }

        }
    }

    @Override
    public void replyError() {

    }

    @Override
    public void showDialog() {
        // One dialog is built on first use and reused, so its listener is attached only once.
        if (replyDialog == null) {
            replyDialog = new CommentDialog(this);
            replyDialog.setCommentDialogListener(replyDialogListener);
        }

        if (parentComment != null) {
            // The hint names the author of the parent comment; without a parent the dialog keeps
            // its default hint.
            replyDialog.setHintText("回复:" + parentComment.getUsername());
        }
        replyDialog.show();
    }

    private CommentDialog.CommentDialogListener replyDialogListener = new CommentDialog
            .CommentDialogListener() {
        @Override
        public void onSend(String reply) {
            // The reply argument is not used. sendTypedReply reads the text from the
            // dialog itself.
            sendComment();
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    public void dismiss() {
        if (replyDialog != null) {
            replyDialog.dismiss();
        }
    }

    @Override
    public void dianzanComment(DianzanReturnBean dianzanReturnBean, String rowkey) {

    }

    @Override
    public void dianzanCommentError(String error, String rowkey) {

    }

    public void sendComment() {
        // Without a login the reply is not sent; the user is routed to the login page instead.
        if (LoginManager.getInstance().isLogin()) {
            sendTypedReply();
        } else {
            ARouter.getInstance().build("/login/loginac").navigation();
        }
    }

    private void sendTypedReply() {
        if (TextUtils.isEmpty(commentKey)) {
            commentKey = CommentPresenter.getNewsKey(commentUrl);
        }

        String replyString = replyDialog.getContent();
        // Empty text or a missing parent sends nothing and shows no message.
        if (!TextUtils.isEmpty(replyString) && parentComment != null) {
            int ding = parentComment.getDing();
            int rev = parentComment.getRev();
            String rowkey = parentComment.getRowkey();
            // The parent's current like count and reply count go with its rowkey; the result comes
            // back in replySuccess or replyError.
            replyPresenter.sendReply(parentComment, commentKey, rowkey, replyString, ding, rev, "", params );
        }
    }

    @Override
    public void dianzanComment(CommentDataBean item, DianzanReturnBean dianzanReturnBean, String rowkey) {

    }

    @Override
    public void dianzanCommentError(CommentDataBean item, String error, String rowkey) {

    }

    @Override
    public void handleAllReplies(CommentBean replyBean, boolean isLoadMore) {
        // endKey is taken from every response, even when it carries no data.
        endKey = replyBean.getEndkey();
        List<CommentDataBean> newData = replyBean.getData();
        if (newData != null) {
            // Each page is reversed before it is appended, e.g. a page [a, b, c] lands after the
            // existing items as [c, b, a].
            Collections.reverse(newData);
            replies.addAll(newData);
        }
        adapter.setData(replies);
        // Ends the footer's loading state so the next scroll can trigger onLoadMore again.
        recyclerView.loadMoreComplete();
    }

    @Override
    public void handleAllRepliesError(String error, boolean isLoadMore) {
        // On failure the footer is only reset, with no message, so scrolling again retries with
        // the same endKey.
        recyclerView.loadMoreComplete();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Requests the page after endKey for the parent identified by aid and rowKey; isLoadMore
        // is always false.
        replyListPresenter.loadReplies(isDftt, endKey, aid, rowKey, 20, 20, false, params);
    }
}
