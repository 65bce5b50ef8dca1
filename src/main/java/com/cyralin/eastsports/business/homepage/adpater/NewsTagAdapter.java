/*
 * Shows an article's tags as labels in a list; tapping one starts RelatedNewsActivity with that
 * tag's type code and name as extras.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.homepage.model.bean.NewsTagBean;
import com.cyralin.eastsports.business.homepage.view.activity.RelatedNewsActivity;

import java.util.List;

/**
 * 文章的标签：点一个看这个标签的新闻
 */
public class NewsTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<NewsTagBean> tags;

    public NewsTagAdapter(Context context, List<NewsTagBean> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous holder is enough, since the label is looked up again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_label, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener below keeps the tag of this bind.
        final NewsTagBean tag = tags.get(position);
        TextView label = (TextView) holder.itemView.findViewById(R.id.tv_label);
        label.setText(tag.getName());
        // A new listener is set on each bind and replaces the one from the row's previous item, so
        // a recycled label opens the tag it now shows.
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without the new-task flag, so the context given to this adapter has to
                // be an Activity.
                Intent intent = new Intent(context, RelatedNewsActivity.class);
                intent.putExtra("typeCode", tag.getTypecode());
                intent.putExtra("topicName", tag.getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null tag list shows no rows instead of failing, so onBindViewHolder is then never
        // called.
        return tags == null ? 0 : tags.size();
    }
}
