/*
 * Lists one category's teams in a RecyclerView and lets each row's button subscribe to or
 * unsubscribe from that team. Subscription state is not kept in the adapter. It lives in the
 * static TeamLabelActivity.subscribedList, matched by id, so every screen reading that list sees
 * the same state. A click edits that list, calls GuideActivity.uploadTeam or
 * MyFollowActivity.unfollow, redraws the rows and then tells the optional LabelSelectListener
 * which way the change went.
 */
package com.cyralin.eastsports.schedulemodule.guide.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.guide.LabelSelectListener;
import com.cyralin.eastsports.schedulemodule.guide.bean.LabelBean;
import com.cyralin.eastsports.schedulemodule.guide.view.GuideActivity;
import com.cyralin.eastsports.schedulemodule.guide.view.TeamLabelActivity;
import com.cyralin.eastsports.schedulemodule.schedule.view.MyFollowActivity;
import com.cyralin.eastsports.utils.GlideUtil;

import java.util.List;

/**
 * 订阅页一个分类的球队：已订阅的（TeamLabelActivity.subscribedList，按编号）显示"已订阅"，点击订阅或取消
 */
public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.TeamHolder> {
    private final Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show only after
     * refreshData or another notify.
     */
    private final List<LabelBean.DataBean> teams;
    private LabelSelectListener selectListener;

    public TeamAdapter(Context context, List<LabelBean.DataBean> teams) {
        this.context = context;
        this.teams = teams;
    }

    public void setSelectListener(LabelSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    /**
     * Linear scan comparing ids with equals, returning the stored entry rather than a boolean so a
     * click can remove that exact object. Every entry in subscribedList needs a non-null id, or
     * this throws before reaching a match.
     */
    private static LabelBean.DataBean subscribed(String id) {
        for (LabelBean.DataBean team : TeamLabelActivity.subscribedList) {
            if (team.getId().equals(id)) {
                return team;
            }
        }
        return null;
    }

    @Override
    public TeamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamHolder(LayoutInflater.from(context).inflate(R.layout.my_follow_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TeamHolder holder, int position) {
        final LabelBean.DataBean team = teams.get(position);
        holder.name.setText(team.getName());
        GlideUtil.with(context, holder.icon, team.getIco(), R.drawable.icon_default_team);
        // The button state is derived from the shared list on every bind, because a recycled
        // holder may still show a different team's state.
        boolean isSubscribed = subscribed(team.getId()) != null;
        holder.follow.setText(isSubscribed ? R.string.has_subscribed : R.string.subscribe);
        holder.follow.setBackgroundResource(isSubscribed ? R.drawable.bg_common_grey : R.drawable.bg_common_blue);
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up again at click time instead of reusing isSubscribed, because the
                // shared list may have changed since this row was bound.
                LabelBean.DataBean old = subscribed(team.getId());
                if (old != null) {
                    // Removes the entry found by id, which can be a different object from team,
                    // for example one added from another screen.
                    TeamLabelActivity.subscribedList.remove(old);
                    MyFollowActivity.unfollow(team.getId());
                } else {
                    TeamLabelActivity.subscribedList.add(team);
                    GuideActivity.uploadTeam(team.getId());
                }
                // Redraws every row rather than just this one, which is enough to flip this
                // button's text and background.
                notifyDataSetChanged();
                if (selectListener != null) {
                    // Passes true when a team was just added (nothing was found before the click)
                    // and false when one was removed.
                    selectListener.onSelectionChanged(old == null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    static class TeamHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView follow;

        TeamHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            name = (TextView) itemView.findViewById(R.id.tv_team_name);
            follow = (TextView) itemView.findViewById(R.id.tv_follow);
        }
    }
}
