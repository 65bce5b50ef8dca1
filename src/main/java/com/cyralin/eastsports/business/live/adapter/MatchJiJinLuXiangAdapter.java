/*
 * Lists highlight or replay news rows in a RecyclerView. onCreateViewHolder inflates a row and
 * onBindViewHolder passes the row's bean to the holder's setNews. setNews fills in the time, the
 * title and the first thumbnail, then attaches a fresh NewsClickListener that holds that bean. A
 * tap logs an analytics event, Collection when isJijin is true and Record otherwise, then fires an
 * ACTION_VIEW intent on the news URL. The list is kept by reference, so the caller's later edits
 * show once the adapter is notified.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.model.bean.NewsBean;
import com.cyralin.eastsports.utils.TimeUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * <p/>
 * Description: 集锦/录像新闻列表 MatchJiJinLuXiangAdapter
 * <p/>
 */
public class MatchJiJinLuXiangAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<NewsBean.DataBean> mNews;
    /**
     * Only the analytics event id depends on this flag; the layout and binding stay the same
     * either way.
     */
    private boolean isJijin;//是否是集锦
    private LayoutInflater layoutInflater;

    public MatchJiJinLuXiangAdapter(Context context, List<NewsBean.DataBean> newsList,boolean isJijin) {
        mContext = context;
        mNews = newsList;
        this.isJijin = isJijin;
        layoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the parent is null, the layout_* attributes on the item layout's root are not
        // applied when it is inflated.
        View itemView = layoutInflater.inflate(R.layout.item_jijin_luxiang, null);
        RecyclerView.ViewHolder viewHolder = new JinJinLuXiangViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsBean.DataBean news = mNews.get(position);
        // Null entries are skipped, so the holder is left as it was.
        if (news != null && holder instanceof JinJinLuXiangViewHolder) {
            ((JinJinLuXiangViewHolder) holder).setNews(news);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return mNews == null ? 0 : mNews.size();
    }

    //用浏览器打开新闻链接
    private void toNewsDetail(NewsBean.DataBean news) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(news.getUrl());
        intent.setData(content_url);
        // The intent carries no component, so the system chooses whichever app handles the URI,
        // usually a browser.
        mContext.startActivity(intent);
    }

    private class NewsClickListener implements View.OnClickListener {
        private NewsBean.DataBean news;

        public NewsClickListener(NewsBean.DataBean news) {
            this.news = news;
        }

        @Override
        public void onClick(View v) {
            if(isJijin){
                MobclickAgent.onEvent(mContext, "Collection");
            }else{
                MobclickAgent.onEvent(mContext, "Record");
            }
            toNewsDetail(news);
        }
    }

    public class JinJinLuXiangViewHolder extends RecyclerView.ViewHolder {
        ImageView img_content;
        LinearLayout layout_content;
        TextView txt_time, txt_title;

        public JinJinLuXiangViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View root) {
            img_content = (ImageView) root.findViewById(R.id.img_content);
            txt_time = (TextView) root.findViewById(R.id.txt_time);
            txt_title = (TextView) root.findViewById(R.id.txt_title);
            layout_content = (LinearLayout) root.findViewById(R.id.layout_content);
        }

        public void setNews(NewsBean.DataBean news) {
            if (news != null) {
                txt_time.setText(TimeUtils.onlyShowTime(news.getDate()));
                txt_title.setText(news.getTopic());
                List<NewsBean.ImageBean> miniimgs = news.getMiniimg();
                // Clearing cancels any pending load still aimed at this recycled ImageView, so an
                // earlier row's image cannot land late. Nulling the drawable leaves rows without a
                // thumbnail blank.
                Glide.clear(img_content);
                img_content.setImageDrawable(null);
                // Only the first thumbnail is shown, and only if its src is non-empty.
                if (miniimgs != null && miniimgs.size() >= 1) {
                    NewsBean.ImageBean miniimg = miniimgs.get(0);
                    if (miniimg != null && !TextUtils.isEmpty(miniimg.getSrc())) {
                        // Loading through the application context keeps the request from being
                        // tied to an activity's lifecycle. DiskCacheStrategy.ALL caches both the
                        // source and the cropped result.
                        Glide.with(BaseApplication.getContext()).load(miniimg.getSrc()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(img_content);
                    }
                }
                bindNewsClickListener(news);
            }
        }

        public void bindNewsClickListener(NewsBean.DataBean news) {
            // A new listener is set on every bind, so after recycling a tap opens the row's
            // current bean and not an earlier one.
            layout_content.setOnClickListener(new NewsClickListener(news));
        }
    }
}
