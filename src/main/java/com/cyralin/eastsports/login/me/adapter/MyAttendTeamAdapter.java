/*
 * Shows followed teams as a logo and a name per row, loading each logo with the default user image
 * as a placeholder. setData swaps in the caller's list and redraws every row.
 */
package com.cyralin.eastsports.login.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.commen.util.ImageLoader;
import com.cyralin.eastsports.login.AppResources;
import com.cyralin.eastsports.schedulemodule.guide.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的球队：队徽与队名
 */
public class MyAttendTeamAdapter extends RecyclerView.Adapter<MyAttendTeamAdapter.TeamHolder> {
    private final Context context;
    /**
     * Starts empty, so the list can render before any data arrives.
     */
    private List<LabelBean.DataBean> teams = new ArrayList<>();

    public MyAttendTeamAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LabelBean.DataBean> teams) {
        // Keeps the caller's list itself, not a copy, so later edits to it show after a notify.
        // The list must not be null, because getItemCount reads its size.
        this.teams = teams;
        notifyDataSetChanged();
    }

    @Override
    public TeamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamHolder(LayoutInflater.from(context).inflate(AppResources.layout.item_attend_team, parent, false));
    }

    @Override
    public void onBindViewHolder(TeamHolder holder, int position) {
        LabelBean.DataBean team = teams.get(position);
        ImageLoader.loadImageWithPlaceholder(context, holder.logo, team.getIco(), AppResources.drawable.bg_user_default);
        holder.name.setText(team.getName());
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    static class TeamHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;

        /**
         * Looks up the logo and name views once per holder, so binds do not repeat the lookup.
         */
        TeamHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(AppResources.id.iv_logo);
            name = (TextView) itemView.findViewById(AppResources.id.tv_name);
        }
    }
}
