/*
 * Lists the fixed sports channels from a string-array resource, each row showing the channel name
 * and how many live streams LiveStreamStore holds for it. Tapping a row opens LiveLineAddActivity
 * for that channel with startActivityForResult. The hosting activity gets the result back and can
 * redraw the counts, which are read fresh from the store on each bind.
 */
package com.cyralin.eastsports.schedulemodule.live_channel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.newsmodule.homepage.model.store.LiveStreamStore;
import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.live_channel.LiveLineAddActivity;
import com.cyralin.eastsports.schedulemodule.live_channel.SportsChannelActivity;

/**
 * 体育频道：每行一个频道与已添加的线路数，点开管理这个频道的线路
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final String[] channels;

    public ChannelAdapter(Activity activity) {
        this.activity = activity;
        // The channel list comes from resources once at construction, so the row count never
        // changes for this adapter's lifetime.
        this.channels = activity.getResources().getStringArray(R.array.sports_channels);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_sports_channel, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The line count is queried from LiveStreamStore on every bind, so a notify after lines
        // change is enough to show the new number.
        final String channel = channels[position];
        ((TextView) holder.itemView.findViewById(R.id.tv_channel_name)).setText(channel);
        ((TextView) holder.itemView.findViewById(R.id.tv_line_num)).setText(
                activity.getString(R.string.live_line_count, LiveStreamStore.getLiveStreams(channel).size()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LiveLineAddActivity.class);
                intent.putExtra(LiveLineAddActivity.CHANNEL_NAME, channel);
                // The result is delivered to the hosting activity under
                // SportsChannelActivity.REQUEST_CODE, so that activity must be the one handling
                // it.
                activity.startActivityForResult(intent, SportsChannelActivity.REQUEST_CODE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return channels.length;
    }
}
