/*
 * Keeps its own list of videos, draws each as a thumbnail and a title, and marks the playing one
 * in red through a selected flag on the items. A tap marks that item, redraws the rows and then
 * tells the listener; change lets the header player mark a video it switched to by itself.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 独家视频头部的缩略图条：点选一个交给监听；正在播的那个标为选中
 */
public class TopVideoAdapter extends RecyclerView.Adapter<TopVideoAdapter.ViewHolder> {
    private final Context context;
    /**
     * setData copies the items into this list, so a later change to the caller's list shows only
     * after another setData.
     */
    private final List<NewsBean.DataBean> videos = new ArrayList<>();
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onClick(NewsBean.DataBean data, int position);
    }

    public TopVideoAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setData(List<NewsBean.DataBean> data) {
        // Cleared first, so setData replaces the list instead of appending to it.
        videos.clear();
        videos.addAll(data);
        notifyDataSetChanged();
    }

    /** 头部播放器换到了这个视频 */
    public void change(NewsBean.DataBean playing) {
        for (NewsBean.DataBean video : videos) {
            // Compared by identity, so playing must be one of the objects given to setData; an
            // equal copy clears every mark and marks nothing.
            video.setSelected(video == playing);
        }
        // Every row is redrawn, since any of them may have gained or lost the mark.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_top_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final NewsBean.DataBean video = videos.get(position);
        holder.title.setText(video.getTopic());
        // Set on each bind, so a recycled row does not keep its old color.
        holder.title.setTextColor(video.isSelected() ? Color.RED : Color.WHITE);
        // Only the first lbimg image is loaded; none is loaded when the list is null or empty.
        if (video.getLbimg() != null && video.getLbimg().size() > 0) {
            GlideUtil.with(context, holder.image, video.getLbimg().get(0).getSrc());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than bind time, so it is current after rows were
                // inserted or removed; it is -1 when the row is being removed.
                int position = holder.getAdapterPosition();
                // The mark changes before the listener runs, so the listener already sees the new
                // selection.
                change(video);
                if (onClickListener != null) {
                    onClickListener.onClick(video, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_img);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
