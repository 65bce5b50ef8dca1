/*
 * Shows one row per lottery match event from a list it holds by reference, so the fragment that
 * passed the list can add to it and then call notifyDataSetChanged. Each bound row carries its
 * event as the item view's tag, and one shared click listener reads that tag back to open
 * MatchLiveActivity with the event's match id and isShowLottery set to true. The holder's
 * bindEvent swaps team sides for the "nba" event type. It maps status codes "1" to "4" onto a
 * label, a text color and whether the scores or the mIvOrder icon are visible.
 */
package com.cyralin.eastsports.schedulemodule.schedule.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyralin.eastsports.commen.utils.DateUtils;
import com.cyralin.eastsports.commen.util.ImageLoader;
import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.schedule.bean.JingcaiBean;
import com.cyralin.eastsports.schedulemodule.schedule.view.MatchLiveActivity;

import java.util.List;

public class LotteryDetailAdapter extends RecyclerView.Adapter<LotteryDetailAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<JingcaiBean.DataBean.EventsBean> events;
    /**
     * One instance serves every row; it tells rows apart only through the tag set in
     * onBindViewHolder.
     */
    private MatchClickListener clickListener = new MatchClickListener();

    public LotteryDetailAdapter(Context context, List<JingcaiBean.DataBean.EventsBean> events) {
        this.context = context;
        this.inflater = LayoutInflater.from(context.getApplicationContext());
        // Not copied: rows reflect later changes to this list once a notify call is made.
        this.events = events;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself; parent is
        // still used for the layout params.
        View view = inflater.inflate(R.layout.item_jingcai, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position comes from RecyclerView and must stay below events.size(), so the list may
        // change only together with a notify call.
        holder.bindEvent(context, events.get(position));
        // The tag is set on every bind because rows are recycled; a recycled row would otherwise
        // open the match it showed before.
        holder.itemView.setTag(events.get(position));
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shadows RecyclerView.ViewHolder.itemView; both hold the same row view passed to the
         * constructor.
         */
        View itemView;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_home)
        ImageView mIvHome;
        @BindView(R.id.tv_home_name)
        TextView mTvHomeName;
        @BindView(R.id.iv_visit)
        ImageView mIvVisit;
        @BindView(R.id.tv_visit_name)
        TextView mTvVisitName;
        @BindView(R.id.tv_home_score)
        TextView mTvHomeScore;
        @BindView(R.id.tv_visit_score)
        TextView mTvVisitScore;
        @BindView(R.id.iv_order)
        ImageView mIvOrder;
        @BindView(R.id.tv_status)
        TextView mTvState;
        @BindView(R.id.tv_jingcai)
        TextView mTvJingcai;
        @BindView(R.id.tv_plan_num)
        TextView mTvPlanNum;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Fills the @BindView fields below and throws if the row layout lacks any of their
            // ids.
            ButterKnife.bind(this, itemView);
        }

        /**
         * With a null event nothing is touched, so the row keeps whatever a previous bind wrote
         * into it.
         */
        public void bindEvent(Context context, JingcaiBean.DataBean.EventsBean event) {
            if (event != null) {
                // NBA matches show the visiting team on the home side
                if ("nba".equals(event.getSaishi())) {
                    // Logos, names and scores are all swapped together; any other getSaishi()
                    // value, null included, takes the else branch.
                    ImageLoader.loadImageWithPlaceholder(context, mIvVisit, event.getHomeLogourly(), R.drawable.icon_default_team);
                    ImageLoader.loadImageWithPlaceholder(context, mIvHome, event.getVisitLogourly(), R.drawable.icon_default_team);
                    mTvHomeName.setText(event.getVisitTeam());
                    mTvVisitName.setText(event.getHomeTeam());
                    mTvHomeScore.setText(event.getVisitScore());
                    mTvVisitScore.setText(event.getHomeScore());
                } else {
                    ImageLoader.loadImageWithPlaceholder(context, mIvHome, event.getHomeLogourly(), R.drawable.icon_default_team);
                    ImageLoader.loadImageWithPlaceholder(context, mIvVisit, event.getVisitLogourly(), R.drawable.icon_default_team);
                    mTvHomeName.setText(event.getHomeTeam());
                    mTvVisitName.setText(event.getVisitTeam());
                    mTvHomeScore.setText(event.getHomeScore());
                    mTvVisitScore.setText(event.getVisitScore());
                }
                mTvDate.setText(DateUtils.formatDate(event.getDate()));
                mTvName.setText(event.getSaishi());
                // equals is called on the literal, so a null status matches no branch. A status
                // outside "1" to "4" leaves the text, color and visibilities from the row's
                // previous bind.
                if ("1".equals(event.getStatus())) {
                    mTvState.setText(context.getString(R.string.not_start));
                    mTvHomeScore.setVisibility(View.GONE);
                    mTvVisitScore.setVisibility(View.GONE);
                    mIvOrder.setVisibility(View.VISIBLE);
                    // Only status "1" hides the scores, and it shows mIvOrder; statuses
                    // "2" to "4" show the scores and hide mIvOrder.
                    mTvState.setTextColor(Color.parseColor("#999999"));
                } else if ("2".equals(event.getStatus())) {
                    mTvState.setText(context.getString(R.string.ongoing));
                    mIvOrder.setVisibility(View.GONE);
                    mTvHomeScore.setVisibility(View.VISIBLE);
                    mTvVisitScore.setVisibility(View.VISIBLE);
                    mTvState.setTextColor(Color.parseColor("#ff3333"));
                } else if ("3".equals(event.getStatus())) {
                    mTvState.setText(context.getString(R.string.end));
                    mIvOrder.setVisibility(View.GONE);
                    mTvHomeScore.setVisibility(View.VISIBLE);
                    mTvVisitScore.setVisibility(View.VISIBLE);
                    mTvState.setTextColor(Color.parseColor("#999999"));
                } else if ("4".equals(event.getStatus())) {
                    mTvState.setText(context.getString(R.string.postponed));
                    mIvOrder.setVisibility(View.GONE);
                    mTvHomeScore.setVisibility(View.VISIBLE);
                    mTvVisitScore.setVisibility(View.VISIBLE);
                    mTvState.setTextColor(Color.parseColor("#999999"));
                }
                // The plan_num string takes the count as its one format argument, and jingcai_del
                // takes three, in the order hvdh, hvdd, hvdv; the placeholders in those resources
                // must match.
                mTvPlanNum.setText(context.getString(R.string.plan_num, event.getCount()));
                mTvJingcai.setText(context.getString(R.string.jingcai_del, event.getHvdh(), event.getHvdd(), event.getHvdv()));
            }
        }
    }

    /**
     * Non-static so it can reach the adapter's context to start the activity.
     */
    private class MatchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                // A tag of another type throws ClassCastException, which the catch turns into a
                // click that does nothing.
                JingcaiBean.DataBean.EventsBean event = (JingcaiBean.DataBean.EventsBean) v.getTag();
                Intent intent = new Intent(context, MatchLiveActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("matchID", event.getEastmatchid());
                bundle.putBoolean("isShowLottery", true);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } catch (ClassCastException ignore) {
            }
        }
    }
}
