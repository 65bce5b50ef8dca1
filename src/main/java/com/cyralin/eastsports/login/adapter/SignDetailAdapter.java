/*
 * Shows point-change rows from a list owned by the caller. After setNoMore(true), one extra footer
 * row holding the no-more text follows them. The footer has no view type of its own: it reuses the
 * detail row layout with score and time blanked.
 */
package com.cyralin.eastsports.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.login.AppResources;
import com.cyralin.eastsports.login.bean.SignDetailBean;

import java.util.List;

/**
 * 积分明细：没有更多时末尾加一行提示
 */
public class SignDetailAdapter extends RecyclerView.Adapter<SignDetailAdapter.DetailHolder> {
    private final Context context;
    private final List<SignDetailBean.SignDetailData> details;
    private boolean noMore;

    public SignDetailAdapter(Context context, List<SignDetailBean.SignDetailData> details) {
        this.context = context;
        this.details = details;
    }

    /**
     * Redraws every row, so the footer appears or disappears at once.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        notifyDataSetChanged();
    }

    @Override
    public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailHolder(LayoutInflater.from(context).inflate(AppResources.layout.item_sign_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(DetailHolder holder, int position) {
        // Only the footer's position equals the list size. For example, 5 rows with noMore give
        // positions 0–4 for data and 5 for the footer. Clearing score and time keeps text left in
        // a reused holder out of the footer.
        if (position == details.size()) {
            holder.title.setText(AppResources.string.txt_noMore);
            holder.score.setText("");
            holder.time.setText("");
            return;
        }
        SignDetailBean.SignDetailData detail = details.get(position);
        holder.title.setText(detail.getTitle());
        holder.score.setText(detail.getScore());
        holder.time.setText(detail.getTime());
    }

    @Override
    public int getItemCount() {
        // The footer adds a row only while noMore is set, for example 5 + 1 = 6; otherwise the
        // count is just the list size.
        return details.size() + (noMore ? 1 : 0);
    }

    static class DetailHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView score;
        final TextView time;

        DetailHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(AppResources.id.txt_title);
            score = (TextView) itemView.findViewById(AppResources.id.txt_score);
            time = (TextView) itemView.findViewById(AppResources.id.txt_time);
        }
    }
}
