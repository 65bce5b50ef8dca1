/*
 * One adapter drives two layouts, chosen by the constructor. The highlight form shows a header
 * row, then one row per news item. The article form shows a WebView row, a tag row, a hot-news
 * title, the hot news, a comment title and the comments, all placed from ARTICLE_TOP and
 * news.size(). Lists are kept by reference, so changes to them show after a notify. The WebView is
 * built once, on first use, is reported to DetailListener when progress first reaches 100, and is
 * released by destroy().
 */
package com.cyralin.eastsports.newsmodule.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyralin.eastsports.business.homepage.adpater.NewsTagAdapter;
import com.cyralin.eastsports.business.homepage.javascript.NewsDetailJavaScript;
import com.cyralin.eastsports.business.homepage.model.bean.NewsTagBean;
import com.cyralin.eastsports.business.homepage.view.activity.PrimaryNewsDetailActivity;
import com.cyralin.eastsports.commen.bean.BaseBean;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.newsmodule.R;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentDataBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.HighlightBean;

import java.util.List;
import java.util.Map;

/**
 * 新闻内页的列表，两种：
 * 文章（原生文章页）：正文网页、标签、热门新闻标题与热门新闻、评论标题与评论（点开它的回复）；
 * 集锦：集锦的标题和"比赛直播"（交给 OnRetryListener），下面是这场比赛的资讯。
 * 新闻点开文章页。
 */
public class NewsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types for getItemViewType; TYPE_COMMENT_TITLE reuses the hot-title layout, and
     * TYPE_COMMENT reuses CommentAdapter's holder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NEWS = 1;
    private static final int TYPE_WEB = 2;
    private static final int TYPE_TAGS = 3;
    private static final int TYPE_HOT_TITLE = 4;
    private static final int TYPE_COMMENT_TITLE = 5;
    private static final int TYPE_COMMENT = 6;
    /** Rows above the hot news in an article: its page, its tags and the hot news title. */
    private static final int ARTICLE_TOP = 3;

    private final Context context;
    /**
     * Used by the highlight form only; a null event shows an empty topic and sends an empty from.
     */
    private HighlightBean.DataBean.EventsBean event;
    /**
     * Used by both forms; items are cast to NewsBean.DataBean when bound.
     */
    private final List<? extends BaseBean> news;
    private OnRetryListener onRetryListener;

    /**
     * True only from the article constructor; it decides the whole row layout.
     */
    private boolean article;
    private List<NewsTagBean> tags;
    private String newsUrl;
    private List<CommentDataBean> comments;
    private String isDftt;
    private Map<String, String> requestParams;
    /**
     * Shown in the comment title; it is set from outside and not taken from comments.size().
     */
    private int commentCount;
    /**
     * Built on first use by webView() and held by the web row.
     */
    private WebView webView;
    /**
     * Never reset, so a second loadHtml on the same adapter reports nothing.
     */
    private boolean webLoaded;
    /**
     * With no listener set, load and error events are dropped.
     */
    private DetailListener detailListener;

    public interface OnRetryListener {
        void onRetry();
    }

    /** The article's page, once loaded (or not). */
    public interface DetailListener {
        void onWebViewLoaded(WebView webView);

        void onWebViewLoadFailed();
    }

    /**
     * Highlight form: article stays false and the article-only fields stay null.
     */
    public NewsDetailAdapter(Context context, HighlightBean.DataBean.EventsBean event, List<NewsBean.DataBean> news) {
        this.context = context;
        this.event = event;
        this.news = news;
    }

    /** An article: its hot news (NewsBean.DataBean items), tags and comments, as the page fills them. */
    public NewsDetailAdapter(String isDftt, Context context, List<BaseBean> hotNews, List<NewsTagBean> tags, String newsUrl,
                             List<CommentDataBean> comments, Map<String, String> requestParams) {
        this.context = context;
        this.news = hotNews;
        this.article = true;
        this.tags = tags;
        this.newsUrl = newsUrl;
        this.comments = comments;
        this.isDftt = isDftt;
        this.requestParams = requestParams;
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    public void setDetailListener(DetailListener detailListener) {
        this.detailListener = detailListener;
    }

    /** Shows the article's page; the listener hears when it has loaded. */
    public void loadHtml(String html) {
        // newsUrl is the base url, so relative links in the html resolve against the article's
        // address; the WebView is built here if needed.
        webView().loadDataWithBaseURL(newsUrl, html, "text/html", "utf-8", null);
    }

    /** Walks back in the page's history; false when there is none. */
    public boolean handleBackPressed() {
        // Without a WebView yet, or with no history, the back press is left to the caller.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void destroy() {
        // Does nothing when no WebView was built.
        if (webView != null) {
            webView.destroy();
        }
    }

    public int getCommentPosition() {
        // Article form: with 5 hot news the comment title is row 3 + 5 = 8, and the first comment
        // is row 9.
        return ARTICLE_TOP + news.size();
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    private WebView webView() {
        if (webView == null) {
            webView = new WebView(context);
            // JavaScript is on because the page reaches NewsDetailJavaScript, exposed to it under
            // the name NewsDetail.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setVerticalScrollBarEnabled(false);
            webView.addJavascriptInterface(new NewsDetailJavaScript(context, webView), "NewsDetail");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Each reported error reaches the listener; there is no once-only guard like
                    // the one on loading.
                    if (detailListener != null) {
                        detailListener.onWebViewLoadFailed();
                    }
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress may report 100 several times; the flag keeps the listener call to
                    // the first.
                    if (newProgress >= 100 && !webLoaded) {
                        webLoaded = true;
                        if (detailListener != null) {
                            detailListener.onWebViewLoaded(view);
                        }
                    }
                }
            });
        }
        return webView;
    }

    @Override
    public int getItemViewType(int position) {
        if (!article) {
            // Highlight form: row 0 is the header and every later row is a news item.
            return position == 0 ? TYPE_HEADER : TYPE_NEWS;
        }
        // Example with 2 hot news: row 0 web, 1 tags, 2 hot title, 3 and 4 news, 5 comment title,
        // 6 onward comments.
        int comment = getCommentPosition();
        return position == 0 ? TYPE_WEB : position == 1 ? TYPE_TAGS : position == 2 ? TYPE_HOT_TITLE
                : position < comment ? TYPE_NEWS : position == comment ? TYPE_COMMENT_TITLE : TYPE_COMMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Comment rows need CommentAdapter.ViewHolder because bind casts to it.
        if (viewType == TYPE_COMMENT) {
            return new CommentAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news_comment, parent, false));
        }
        int layout = viewType == TYPE_HEADER ? R.layout.item_highlight_header
                : viewType == TYPE_WEB ? R.layout.item_news_detail_web_content
                : viewType == TYPE_TAGS ? R.layout.item_news_detail_tags
                : viewType == TYPE_HOT_TITLE ? R.layout.item_news_detail_hot_news_title
                : viewType == TYPE_COMMENT_TITLE ? R.layout.item_news_detail_hot_news_title : R.layout.item_match_news;
        View row = LayoutInflater.from(context).inflate(layout, parent, false);
        // The shared WebView goes into the inflated web row at full width and as tall as its
        // content.
        if (viewType == TYPE_WEB) {
            ((ViewGroup) row).addView(webView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (viewType == TYPE_TAGS) {
            RecyclerView tagList = (RecyclerView) row.findViewById(R.id.recyclerview_tags);
            tagList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // The tag list holds the same tags list, so binding only needs to notify it.
            tagList.setAdapter(new NewsTagAdapter(context, tags));
        }
        // Other rows use a plain holder and find their views by id when bound.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                ((TextView) row.findViewById(R.id.tv_highlight_topic)).setText(event == null ? "" : event.getTopic());
                row.findViewById(R.id.tv_match_live).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The match-live button only calls OnRetryListener; with none set, the tap
                        // does nothing.
                        if (onRetryListener != null) {
                            onRetryListener.onRetry();
                        }
                    }
                });
                break;
            case TYPE_TAGS:
                ((RecyclerView) row.findViewById(R.id.recyclerview_tags)).getAdapter().notifyDataSetChanged();
                break;
            case TYPE_COMMENT_TITLE:
                ((TextView) row).setText(context.getString(R.string.comment_count, commentCount));
                break;
            case TYPE_COMMENT:
                // Example: with 2 hot news the comment title is row 5, so row 6 shows
                // comments.get(0).
                final CommentDataBean comment = comments.get(position - getCommentPosition() - 1);
                CommentAdapter.bind((CommentAdapter.ViewHolder) holder, comment, context);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike CommentAdapter's own rows, this passes the article's isDftt and
                        // request params to the reply screen.
                        CommentAdapter.openReplies(context, comment, newsUrl, isDftt, requestParams);
                    }
                });
                break;
            case TYPE_NEWS:
                // Subtracts the rows above the news: 3 in an article, 1 header in a highlight; for
                // example, article row 3 shows news.get(0).
                bindNews(row, (NewsBean.DataBean) news.get(position - (article ? ARTICLE_TOP : 1)));
                break;
            // Web and hot-title rows keep what onCreateViewHolder set up.
            default:
                break;
        }
    }

    /** A news row: its title and source; a tap opens the article. */
    private void bindNews(View row, final NewsBean.DataBean item) {
        ((TextView) row.findViewById(R.id.newsTitle)).setText(item.getTopic());
        ((TextView) row.findViewById(R.id.newsSource)).setText(item.getSource());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrimaryNewsDetailActivity.class);
                intent.putExtra("newsDetailUrl", item.getUrl());
                intent.putExtra("isPush", "null");
                // from is the article url in the article form; otherwise it is the highlight's
                // url, or empty when there is no event.
                intent.putExtra("from", article ? newsUrl : event == null ? "" : event.getUrl());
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
        if (!article) {
            // A null news list still gives the header row.
            return 1 + (news == null ? 0 : news.size());
        }
        // Example: 2 hot news and 4 comments give 3 + 2 + 1 + 4 = 10 rows; the comment title shows
        // even with no comments.
        return getCommentPosition() + 1 + comments.size();
    }
}
