/*
 * Shows the user's feedback entries with the support reply, reusing the activity_my_message and
 * item_my_message layouts. An inline adapter reads from the feedbacks field. FeedbackMessageVM's
 * result LiveData refills that list on each successful Resource and then notifies the adapter. The
 * load starts once in initContentView with the current time in milliseconds. In each row, the name
 * field shows the feedback content, the content field shows the reply or a no-reply text, and the
 * unread dot is always hidden.
 */
package com.cyralin.eastsports.login.me.presenter.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.login.R;
import com.cyralin.eastsports.login.bean.FeedbackMessageParser;
import com.cyralin.eastsports.login.bean.Resource;
import com.cyralin.eastsports.login.me.vm.FeedbackMessageVM;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈通知：用户的反馈与客服的回复，最新的在前
 */
public class FeedbackMessageActivity extends BaseAppActivity {
    /**
     * Shared between the activity and the anonymous adapter; only the observer replaces its
     * contents.
     */
    private final List<FeedbackMessageParser.Feedback> feedbacks = new ArrayList<>();

    /**
     * No extras are needed; the screen loads its own data.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedbackMessageActivity.class));
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setTitleText(getString(R.string.feedback_message));
        // Final so the observer below can reach the adapter through it.
        final RecyclerView list = (RecyclerView) findViewById(R.id.rv_my_message);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_message, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                FeedbackMessageParser.Feedback feedback = feedbacks.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_message_name)).setText(feedback.getContent());
                ((TextView) holder.itemView.findViewById(R.id.tv_message_content)).setText(
                        feedback.getReply() == null ? getString(R.string.feedback_no_reply) : feedback.getReply());
                ((TextView) holder.itemView.findViewById(R.id.tv_message_time)).setText(feedback.getCreate_time());
                // Always hidden here; feedback read state is not checked on this screen.
                holder.itemView.findViewById(R.id.iv_unread).setVisibility(android.view.View.GONE);
            }

            @Override
            public int getItemCount() {
                return feedbacks.size();
            }
        });
        // ViewModelProviders.of(this) scopes the model to this activity, so it survives
        // configuration changes.
        FeedbackMessageVM viewModel = ViewModelProviders.of(this).get(FeedbackMessageVM.class);
        // With the activity as lifecycle owner, updates stop once it is destroyed.
        viewModel.getResultData().observe(this, new Observer<Resource<FeedbackMessageParser>>() {
            @Override
            public void onChanged(@Nullable Resource<FeedbackMessageParser> resource) {
                // Loading and error states, and a success whose list is null, leave the current
                // rows as they are.
                if (resource != null && resource.status == Resource.Status.SUCCESS && resource.data.getList() != null) {
                    // Clearing before adding replaces the rows, so a repeated delivery does not
                    // duplicate entries.
                    feedbacks.clear();
                    feedbacks.addAll(resource.data.getList());
                    list.getAdapter().notifyDataSetChanged();
                }
            }
        });
        // Started after the observer is attached; the result arrives only through it.
        viewModel.loadFeedbackMessage(System.currentTimeMillis());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }
}
