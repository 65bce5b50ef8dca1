/*
 * Shows, in a RecyclerView, the network live lines found for a channel, one row per ZhiBoInfoBean
 * with its title and URL. It reuses the item_live_line row layout but hides that row's delete
 * control, so rows here are read-only and have no click handling.
 */
package com.cyralin.eastsports.schedulemodule.live_channel.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.moudlebase.bean.ZhiBoInfoBean;
import com.cyralin.eastsports.schedulemodule.R;

import java.util.List;

/**
 * 为频道找到的网络直播源：名称与地址
 */
public class AutoLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final List<ZhiBoInfoBean> lines;

    public AutoLineAdapter(Activity activity, String channelName, List<ZhiBoInfoBean> lines) {
        this.activity = activity;
        // The list is held by reference, so rows reflect the caller's list when it next notifies
        // the adapter.
        this.lines = lines;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made, and views
        // are looked up by id on each bind instead of being cached in a holder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_live_line, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ZhiBoInfoBean line = lines.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_line_name)).setText(line.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.tv_line_from)).setText(line.getUrl());
        // The row layout is shared with LiveLineAdapter, whose delete control is hidden here on
        // every bind.
        holder.itemView.findViewById(R.id.tv_delete).setVisibility(android.view.View.GONE);
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }
}
