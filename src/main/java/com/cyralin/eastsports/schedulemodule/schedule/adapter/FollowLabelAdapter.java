/*
 * Shows a list of followable teams, each with an icon, a name and a follow button that switches
 * between followed and not followed. The adapter keeps its own copy of the list, replaced through
 * setData. A tap flips the item's isguanzhu flag, then sends either an unfollow through
 * MyFollowActivity or a follow through GuideActivity.uploadTeam. It then repaints the button from
 * the new flag.
 */
package com.cyralin.eastsports.schedulemodule.schedule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.schedulemodule.guide.bean.LabelBean;
import com.cyralin.eastsports.schedulemodule.guide.view.GuideActivity;
import com.cyralin.eastsports.schedulemodule.schedule.view.MyFollowActivity;
import com.cyralin.eastsports.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class FollowLabelAdapter extends RecyclerView.Adapter<FollowLabelAdapter.ViewHolder> {

    /**
     * Holds the same bean objects as the caller's list, so flag changes made on tap are visible to
     * any other holder of those beans.
     */
    private List<LabelBean.DataBean> list=new ArrayList<>();
    private Context mContext;

    /**
     * The list argument must be non-null, because ArrayList.addAll throws on null.
     */
    public FollowLabelAdapter(Context context,List<LabelBean.DataBean> list) {
        this.list.clear();
        this.list.addAll(list);
        mContext=context;
    }

    /**
     * Replaces the contents in place and redraws every row.
     */
    public void setData(List<LabelBean.DataBean> list){
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public FollowLabelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FollowLabelAdapter.ViewHolder(LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.my_follow_item,null));
    }

    @Override
    public void onBindViewHolder(final FollowLabelAdapter.ViewHolder holder, int position) {

        final LabelBean.DataBean dataBean=list.get(position);
        holder.mTeamName.setText(dataBean.getName());
        GlideUtil.with(BaseApplication.getContext(), holder.iv,dataBean.getIco(),R.drawable.icon_default_team);

        // Only the exact string "1" counts as followed; "0", null or any other value shows the
        // follow style.
        if("1".equals(dataBean.getIsguanzhu())){
            holder.mTvFollow.setText(mContext.getString(R.string.has_followed));
            holder.mTvFollow.setTextColor(Color.parseColor("#666666"));
            holder.mTvFollow.setBackgroundResource(R.drawable.bg_common_grey);
        }else{
            holder.mTvFollow.setText(mContext.getString(R.string.follow));
            holder.mTvFollow.setTextColor(Color.parseColor("#ffffff"));
            holder.mTvFollow.setBackgroundResource(R.drawable.bg_common_blue);
        }

        // A new listener is set on every bind, capturing the current bean, so a recycled holder
        // always acts on the item it now shows.
        holder.mTvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is changed locally before the follow or unfollow call, so the button
                // updates whatever that call returns.
                if("1".equals(dataBean.getIsguanzhu())){
                    dataBean.setIsguanzhu("0");
                    unFollow(dataBean.getId());
                }else{
                    dataBean.setIsguanzhu("1");
                    GuideActivity.uploadTeam(dataBean.getId());
                }


                // Repaints from the updated flag rather than re-binding the row, keeping the
                // change local to this holder.
                if("0".equals(dataBean.getIsguanzhu())){
                    holder.mTvFollow.setText(mContext.getString(R.string.follow));
                    holder.mTvFollow.setTextColor(Color.parseColor("#ffffff"));
                    holder.mTvFollow.setBackgroundResource(R.drawable.bg_common_blue);
                }else{
                    holder.mTvFollow.setText(mContext.getString(R.string.has_followed));
                    holder.mTvFollow.setTextColor(Color.parseColor("#666666"));
                    holder.mTvFollow.setBackgroundResource(R.drawable.bg_common_grey);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Since list is initialised at declaration, this returns its size; an empty list gives
        // zero rows.
        return list==null ?0 :list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv;
        TextView mTeamName;
        TextView mTvFollow;
        public ViewHolder(View itemView) {
            super(itemView);
            iv=(ImageView)itemView.findViewById(R.id.iv_icon);
            mTeamName= (TextView) itemView.findViewById(R.id.tv_team_name);
            mTvFollow= (TextView) itemView.findViewById(R.id.tv_follow);
        }
    }


    /**
     * Delegates to a static method on MyFollowActivity, so no activity instance is needed here.
     */
    private void unFollow(String teamId){
        MyFollowActivity.unfollow(teamId);
    }
}
