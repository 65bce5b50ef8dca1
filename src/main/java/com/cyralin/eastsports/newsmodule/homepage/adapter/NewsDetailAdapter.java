package com.cyralin.eastsports.newsmodule.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.business.homepage.view.activity.PrimaryNewsDetailActivity;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.newsmodule.R;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.HighlightBean;

import java.util.List;

/**
 * 集锦页的列表：第一行是集锦的标题和"比赛直播"（交给 OnRetryListener），下面是这场比赛的资讯，点开文章
 */
public class NewsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NEWS = 1;

    private final Context context;
    private final HighlightBean.DataBean.EventsBean event;
    private final List<NewsBean.DataBean> news;
    private OnRetryListener onRetryListener;

    public interface OnRetryListener {
        void onRetry();
    }

    public NewsDetailAdapter(Context context, HighlightBean.DataBean.EventsBean event, List<NewsBean.DataBean> news) {
        this.context = context;
        this.event = event;
        this.news = news;
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_NEWS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_highlight_header : R.layout.item_match_news;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        if (position == 0) {
            ((TextView) row.findViewById(R.id.tv_highlight_topic)).setText(event == null ? "" : event.getTopic());
            row.findViewById(R.id.tv_match_live).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRetryListener != null) {
                        onRetryListener.onRetry();
                    }
                }
            });
            return;
        }
        final NewsBean.DataBean item = news.get(position - 1);
        ((TextView) row.findViewById(R.id.newsTitle)).setText(item.getTopic());
        ((TextView) row.findViewById(R.id.newsSource)).setText(item.getSource());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrimaryNewsDetailActivity.class);
                intent.putExtra("newsDetailUrl", item.getUrl());
                intent.putExtra("isPush", "null");
                intent.putExtra("from", event == null ? "" : event.getUrl());
                intent.putExtra("idx", item.getIdx());
                intent.putExtra("pgnum", item.getPgnum());
                intent.putExtra("isHot", item.getIshot());
                intent.putExtra("recommondType", item.getRecommendtype());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1 + (news == null ? 0 : news.size());
    }
}
