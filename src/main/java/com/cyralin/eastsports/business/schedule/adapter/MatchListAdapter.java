/*
 * RecyclerView adapter that shows one row per match category, with its name, its icon and a tip
 * giving today's live count, and opens MatchDetailActivity for the tapped category. The list is
 * kept as passed in, so callers change rows by editing that list and notifying the adapter.
 */
package com.cyralin.eastsports.business.schedule.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.schedule.bean.MatchTypeBean;
import com.cyralin.eastsports.business.schedule.view.MatchDetailActivity;
import com.cyralin.eastsports.utils.GlideUtil;

import java.util.List;

/*======================================================================
    赛程列表
========================================================================*/
public class MatchListAdapter extends RecyclerView.Adapter<MatchListAdapter.ViewHolder> {
    /**
     * Shared with the caller; if it is null, getItemCount reports zero rows.
     */
    private List<MatchTypeBean.DataBean.MessageBean> list;
    private Context mContext;

    public MatchListAdapter(Context context, List<MatchTypeBean.DataBean.MessageBean> list) {
        this.list = list;
        this.mContext = context;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the application context rather than the parent's; mContext is
        // used for strings and for starting activities.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.match_list_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.mTvName.setText(list.get(position).getName());
        list.get(position).getImgurl();

        // getImgurl is appended straight after the host and port, so it must start with a slash. A
        // null value becomes the text null in the URL. The host is the setting saishi.image.host.
        GlideUtil.with(BaseApplication.getContext(),holder.icon,System.getProperty("saishi.image.host", "http://172.18.254.20:2018") +list.get(position).getImgurl());
        // The tip is written only for a positive count and cleared otherwise. For example, a count of 3 is formatted
        // into today_match_num.
        if (list.get(position).getLiveNum() > 0) {
            holder.mTvTip.setText(String.format(mContext.getString(R.string.today_match_num), list.get(position).getLiveNum()));
        } else {
            holder.mTvTip.setText("");
        }

        // A new listener is set on every bind, replacing the one from the row's earlier use; it
        // looks up the list entry at tap time using the bound position.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchTypeBean.DataBean.MessageBean matchInfo = list.get(position);
                // A null entry makes the tap do nothing.
                if (matchInfo != null) {
                    Intent intent = new Intent(mContext, MatchDetailActivity.class);
                    intent.putExtra("match.saiShiId", matchInfo.getId());
                    intent.putExtra("match.newsType", matchInfo.getCode());
                    intent.putExtra("match.name", matchInfo.getName());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returning zero for a null list lets the adapter be attached before data arrives.
        return list == null ? 0 : list.size();
    }


    /**
     * Keeps the three child views of match_list_item so that binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView mTvName;
        TextView mTvTip;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            icon = (ImageView) itemView.findViewById(R.id.icon);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvTip = (TextView) itemView.findViewById(R.id.tv_tip);
        }
    }
}
