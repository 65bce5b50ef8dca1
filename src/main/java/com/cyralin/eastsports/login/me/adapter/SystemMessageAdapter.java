/*
 * Lists system messages in the shared item_my_message row and fills it through
 * MyMessageAdapter.bindRow with title, content and begin time. The begin time is shown as
 * "yyyy-MM-dd HH:mm". The unread flag is passed as false, so the dot is always hidden here.
 * Tapping a row passes its SystemMessageBean to the listener.
 */
package com.cyralin.eastsports.login.me.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyralin.eastsports.login.R;
import com.cyralin.eastsports.login.bean.SystemMessageBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 系统消息：标题、内容与发布时间，点开消息的链接
 */
public class SystemMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; the owner must notify the adapter after changing it.
     */
    private final List<SystemMessageBean> messages;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, SystemMessageBean bean);
    }

    public SystemMessageAdapter(List<SystemMessageBean> messages, OnItemClickListener listener) {
        this.messages = messages;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same layout as the message center, so the view ids that bindRow looks up exist.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_message, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SystemMessageBean message = messages.get(position);
        MyMessageAdapter.bindRow(holder.itemView, message.getTitle(), message.getContent(),
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(message.getBegin_time())), false);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the bean captured when this row was bound.
                listener.onItemClick(v, message);
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
