/*
 * Shows a match's live video sources as a list, with one extra cancel row at the end. getItemCount
 * adds one to the source count, getItemViewType marks the last position as the cancel row, and
 * onCreateViewHolder and onBindViewHolder switch on that type. Tapping a source opens its URL in
 * Html5NewsDetailActivity and then calls the listener's onSelect. Tapping the cancel row calls
 * onCancle.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.homepage.view.activity.Html5NewsDetailActivity;

import java.util.List;

/**
 * @Description 视频源的adapter
 */
public class MatchVideoSourceAdapter extends RecyclerView.Adapter {
    /**
     * View type of a row that shows one video source.
     */
    public static final int ITEM_TYPE_NORMAL = 1;
    /**
     * View type of the single cancel row that follows the last source.
     */
    public static final int ITEM_TYPE_CANCLE = 2;

    /**
     * The caller's list is held as given and read again on every bind, so the row count follows
     * its current size.
     */
    private List<MatchInfoBean.ZhiBoInfoBean> zhiBoInfoData;
    private Context context;
    private LayoutInflater layoutInflater;
    private OnCancleListener onCancleListener;

    public MatchVideoSourceAdapter(Context context, List<MatchInfoBean.ZhiBoInfoBean> zhiBoInfoData,
                                   OnCancleListener onCancleListener) {
        this.context = context;
        this.zhiBoInfoData = zhiBoInfoData;
        this.layoutInflater = LayoutInflater.from(context);
        this.onCancleListener = onCancleListener;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // The last position is always the cancel row. For example, 3 sources give a count of 4:
        // positions 0–2 are sources and position 3 is the cancel row.
        if (position == getItemCount() - 1) {
            type = ITEM_TYPE_CANCLE;
        } else {
            type = ITEM_TYPE_NORMAL;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two handled below.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {

            case ITEM_TYPE_NORMAL: {
                View view = layoutInflater.inflate(R.layout.item_match_video_source, null);
                viewHolder = new NormalViewHolder(view);
            }
            break;

            case ITEM_TYPE_CANCLE: {
                View view = layoutInflater.inflate(R.layout.item_match_video_cancle, parent, false);
                viewHolder = new CancleViewHolder(view);
            }
            break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position, the same way onCreateViewHolder's type
        // was chosen, so the holder casts below match.
        int type = getItemViewType(position);
        switch (type) {
            case ITEM_TYPE_NORMAL: {
                // Source rows occupy positions 0 to size-1, so this index is always inside the
                // list.
                MatchInfoBean.ZhiBoInfoBean zhiBoInfo = zhiBoInfoData.get(position);
                ((NormalViewHolder) holder).setData(zhiBoInfo);
            }
            break;

            case ITEM_TYPE_CANCLE: {
                ((CancleViewHolder) holder).setData();
            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // A null or empty list gives zero rows, so the cancel row never appears on its own.
        // Otherwise one row is added for it.
        if (zhiBoInfoData != null && zhiBoInfoData.size() != 0) {
            count = zhiBoInfoData.size() + 1;
        }
        return count;
    }

    private class NormalViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_videoSouce;

        public NormalViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View root) {
            txt_videoSouce = (TextView) root.findViewById(R.id.txt_videoSouce);
        }

        /**
         * The click listener is set again on every bind, so a recycled holder opens the item it
         * now shows.
         */
        public void setData(final MatchInfoBean.ZhiBoInfoBean zhiBoInfo) {
            txt_videoSouce.setText(zhiBoInfo.getTitle());
            txt_videoSouce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转
                    Intent i = new Intent(context, Html5NewsDetailActivity.class);
                    // The source URL is passed under the extra key "newsDetailUrl".
                    i.putExtra("newsDetailUrl", zhiBoInfo.getUrl());
                    context.startActivity(i);
                    // Runs after the activity is started. A null listener is skipped.
                    if (onCancleListener != null) {
                        onCancleListener.onSelect();
                    }
                }
            });
        }
    }

    private class CancleViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_cancle;

        public CancleViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View root) {
            txt_cancle = (TextView) root.findViewById(R.id.txt_cancle);
        }

        public void setData() {
            // The cancel row binds no data. It only forwards its click.
            txt_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCancleListener != null) {
                        onCancleListener.onCancle();
                    }
                }
            });
        }
    }

    /**
     * Callbacks for the host: onCancle comes from the cancel row, and onSelect comes after a
     * source has been opened.
     */
    public interface OnCancleListener {
        void onCancle();

        void onSelect();
    }

}
