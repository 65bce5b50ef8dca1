/*
 * Shows the lines saved for one channel, one row per ZhiBoInfoBean with its title and source. Each
 * row's delete control removes the line from LiveStreamStore for channelName and from the
 * adapter's list, then redraws the list. When the list becomes empty it calls back into
 * LiveLineAddActivity.deleteOver so that screen can react.
 */
package com.cyralin.eastsports.schedulemodule.live_channel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.moudlebase.bean.ZhiBoInfoBean;
import com.cyralin.eastsports.newsmodule.homepage.model.store.LiveStreamStore;
import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.live_channel.LiveLineAddActivity;

import java.util.List;

/**
 * 一个频道已添加的线路：名称、来源，可删除；删完时页面显示没有线路
 */
public class LiveLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LiveLineAddActivity activity;
    private final String channelName;
    private List<ZhiBoInfoBean> lines;

    public LiveLineAdapter(LiveLineAddActivity activity, String channelName, List<ZhiBoInfoBean> lines) {
        this.activity = activity;
        this.channelName = channelName;
        this.lines = lines;
    }

    /**
     * Only swaps the reference, so the caller must call a notify method afterwards for the rows to
     * redraw.
     */
    public void setData(List<ZhiBoInfoBean> lines) {
        this.lines = lines;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_live_line, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Captured as final so the delete click removes this row's line even if positions shift
        // before the click.
        final ZhiBoInfoBean line = lines.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_line_name)).setText(line.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.tv_line_from)).setText(line.getComefrom());
        holder.itemView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store is updated before the local list, so the saved lines and the shown
                // rows stay in step even when the local list is a different object.
                LiveStreamStore.deleteLiveStream(channelName, line);
                // Removal goes by ZhiBoInfoBean equality, which removes the first matching entry
                // from the list.
                lines.remove(line);
                notifyDataSetChanged();
                // Checked after removal, so deleteOver fires once, when the last line goes.
                if (lines.isEmpty()) {
                    activity.deleteOver();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, since setData may pass null.
        return lines == null ? 0 : lines.size();
    }
}
