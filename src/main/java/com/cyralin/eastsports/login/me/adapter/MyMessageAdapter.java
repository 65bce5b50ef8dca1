/*
 * Lists message-center rows, one per MyMessageBean, with name, latest content, time and an unread
 * dot. The dot comes from MessageHelper.isRead, which compares the bean's id with the id last
 * stored for its type (1 selects the system record, any other value the feedback record). A row
 * therefore stays unread until that exact id is marked. bindRow is static and package-visible so
 * SystemMessageAdapter fills the same item_my_message layout. A click hands the bound bean to the
 * listener.
 */
package com.cyralin.eastsports.login.me.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.login.R;
import com.cyralin.eastsports.login.bean.MyMessageBean;
import com.cyralin.eastsports.login.util.MessageHelper;

import java.util.List;

/**
 * 消息中心：系统消息、反馈通知各一行，显示最新一条与时间，未读的带红点
 */
public class MyMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied; whoever changes the list must notify the adapter.
     */
    private final List<MyMessageBean> messages;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, MyMessageBean myMessageBean);
    }

    public MyMessageAdapter(List<MyMessageBean> messages, OnItemClickListener listener) {
        this.messages = messages;
        this.listener = listener;
    }

    /** Shows the read marks again. */
    public void refresh() {
        // Rebinding every row reads MessageHelper again, so call this after marking a message read
        // to hide its dot.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; views are
        // looked up by id on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_message, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyMessageBean message = messages.get(position);
        bindRow(holder.itemView, message.getName(), message.getContent(), message.getTime(),
                !MessageHelper.isRead(message.getType(), message.getId()));
        // Each bind sets a new click listener, so a recycled row reports the bean of its current
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, message);
            }
        });
    }

    /** A message row (item_my_message): name, latest content, time, and the red dot while unread. */
    static void bindRow(View row, String name, String content, String time, boolean unread) {
        ((TextView) row.findViewById(R.id.tv_message_name)).setText(name);
        ((TextView) row.findViewById(R.id.tv_message_content)).setText(content);
        ((TextView) row.findViewById(R.id.tv_message_time)).setText(time);
        // GONE rather than INVISIBLE, so a read row leaves no gap where the dot was.
        row.findViewById(R.id.iv_unread).setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
