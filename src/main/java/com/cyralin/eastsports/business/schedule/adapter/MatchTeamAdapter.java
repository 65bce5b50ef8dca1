/*
 * RecyclerView adapter that shows matches as home and visiting team rows, each in one of three
 * states chosen by the ismatched field. A value of 1 shows the final score, -1 shows a booking
 * button, and any other value shows the running score. The booking button reads and changes
 * bookings through BookHelper and sends guests to LoginActivity instead of booking. After a
 * booking it turns the stored receive_order preference back on. Tapping the row opens
 * MatchLiveActivity with the whole MatchInfoBean as the matchInfo extra.
 */
package com.cyralin.eastsports.business.schedule.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean;
import com.cyralin.eastsports.business.live.model.helper.BookHelper;
import com.cyralin.eastsports.login.view.LoginActivity;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.schedulemodule.schedule.view.MatchLiveActivity;
import com.cyralin.eastsports.utils.CacheUtils;
import com.cyralin.eastsports.utils.GlideUtil;

import java.util.List;

/*======================================================================
    赛事列表
========================================================================*/
public class MatchTeamAdapter extends RecyclerView.Adapter<MatchTeamAdapter.ViewHolder> {
    /**
     * Kept as passed in; a null list yields zero rows.
     */
    private List<MatchInfoBean> list;
    private Context mContext;

    public MatchTeamAdapter(Context context, List<MatchInfoBean> list) {
        this.list = list;
        mContext = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the application context; mContext is kept for strings, colours and
        // starting activities.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.match_detail_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MatchInfoBean dataBean = list.get(position);
        // A fresh ItemClick is set on each bind, so a recycled row opens the match it now shows.
        holder.bindClick(dataBean);

        holder.tv_left_team_name.setText(dataBean.getHome_team());
        holder.tv_right_team_name.setText(dataBean.getVisit_team());

        // TextView marquee scrolling runs only on selected views, so both team names are marked
        // selected.
        holder.tv_left_team_name.setSelected(true);
        holder.tv_right_team_name.setSelected(true);
        //赛事队标
        GlideUtil.with(BaseApplication.getContext(), holder.iv_left_team, dataBean.getHome_logoname(),R.drawable.icon_default_team);
        GlideUtil.with(BaseApplication.getContext(), holder.iv_right_team, dataBean.getVisit_logoname(),R.drawable.icon_default_team);

        // Cleared first because the row may be recycled. The title is shown only when splitting on
        // spaces gives more than two parts, and then its first two parts are swapped. For example,
        // A B C becomes B  A, while A B has two parts and leaves the name blank.
        holder.tv_match_name.setText("");
        if (dataBean.getTitle().contains(" ")) {
            String[] titles = dataBean.getTitle().split(" ");
            if (titles.length > 2) {
                holder.tv_match_name.setText(titles[1] + "  " + titles[0]);
            }
        }

        // Each branch sets the visibility of all three state panels, so a recycled row never keeps
        // the panel of its previous match; INVISIBLE keeps their space in the layout.
        if (dataBean.getIsmatched().equals("1")) {
            //已经结束
            holder.lin_played.setVisibility(View.VISIBLE);
            holder.lin_order.setVisibility(View.INVISIBLE);
            holder.lin_playing.setVisibility(View.INVISIBLE);
            holder.tv_scored.setText(dataBean.getHome_score() + " - " + dataBean.getVisit_score());
        } else if (dataBean.getIsmatched().equals("-1")) {
            //未开始
            holder.lin_played.setVisibility(View.INVISIBLE);
            holder.lin_order.setVisibility(View.VISIBLE);
            holder.lin_playing.setVisibility(View.INVISIBLE);

            //是否是已经预约竞赛
            if (BookHelper.hasBookedMatch(BaseApplication.getContext(),dataBean)){
                holder.tv_order.setTextColor(Color.parseColor("#333333"));
                holder.tv_order.setText(mContext.getString(R.string.match_state_hasBooked));
                holder.iv_clock.setImageResource(R.drawable.order);
                holder.btn_order.setBackgroundResource(R.drawable.order_ellipse);
            }else {
                holder.tv_order.setText(mContext.getString(R.string.match_state_bookMatch));
                holder.iv_clock.setImageResource(R.drawable.order_blue);
                holder.tv_order.setTextColor(mContext.getResources().getColor(R.color.guide_indicator_select2));
                holder.btn_order.setBackgroundResource(R.drawable.ellipse_blue);
            }

            holder.btn_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each tap reads the booking again from BookHelper instead of trusting the
                    // current label, so the button switches against the stored state.
                    if (BookHelper.hasBookedMatch(BaseApplication.getContext(),dataBean)){
                        BookHelper.cancleBookedMatch(mContext,dataBean);
                        holder.tv_order.setText(mContext.getString(R.string.match_state_bookMatch));
                        holder.btn_order.setBackgroundResource(R.drawable.ellipse_blue);
                        holder.iv_clock.setImageResource(R.drawable.order_blue);
                        holder.tv_order.setTextColor(mContext.getResources().getColor(R.color.guide_indicator_select2));
                    }else{

                        //未登录
                        boolean isOnline = LoginManager.getInstance().isOnline();
                        // A guest is sent to LoginActivity and nothing is booked, so the button
                        // keeps its unbooked look.
                        if (!isOnline){
                            Intent i = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(i);
                        }else{
                            // After booking, the look changes at once without rebinding the row,
                            // and it matches what the bind code draws for a booked match.
                            BookHelper.bookMatch(mContext,dataBean);
                            //预约状态改变
                            holder.tv_order.setTextColor(Color.parseColor("#333333"));
                            holder.tv_order.setText(mContext.getString(R.string.match_state_hasBooked));
                            holder.iv_clock.setImageResource(R.drawable.order);
                            holder.btn_order.setBackgroundResource(R.drawable.order_ellipse);

                            //预约推送状态
                            boolean isOrder = CacheUtils.getBoolean("receive_order", true);
                            if (!isOrder){
                                CacheUtils.putBoolean("receive_order", true);
                            }
                        }
                    }
                }
            });
        } else {
            holder.lin_played.setVisibility(View.INVISIBLE);
            holder.lin_order.setVisibility(View.INVISIBLE);
            holder.lin_playing.setVisibility(View.VISIBLE);
            // The running score has no spaces around the dash, unlike the final score in
            // tv_scored, for example 2-1 rather than 2 - 1.
            holder.tv_scoring.setText(dataBean.getHome_score() + "-" + dataBean.getVisit_score());
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * Views for all three state panels are looked up once for each inflated row, so binding only
     * shows, hides and fills them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_match_name;
        View rootView;

        LinearLayout btn_order;
        ImageView iv_clock;

        //已结束
        LinearLayout lin_played;
        TextView tv_channel_name;
        TextView tv_scored;
        TextView tv_history;
        TextView tv_collections;

        //未开始
        LinearLayout lin_order;
        TextView tv_order;

        //主客队
        ImageView iv_left_team;
        ImageView iv_right_team;
        TextView tv_left_team_name;
        TextView tv_right_team_name;
        LinearLayout team_left;

        //已开始
        LinearLayout lin_playing;
        TextView tv_playing_detail;
        TextView tv_scoring;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tv_match_name = (TextView) itemView.findViewById(R.id.tv_match_name);

            iv_left_team = (ImageView) itemView.findViewById(R.id.iv_left_team);
            iv_right_team = (ImageView) itemView.findViewById(R.id.iv_right_team);
            tv_left_team_name = (TextView) itemView.findViewById(R.id.tv_left_team_name);
            team_left = (LinearLayout) itemView.findViewById(R.id.team_left);
            tv_right_team_name = (TextView) itemView.findViewById(R.id.tv_right_team_name);

            lin_playing = (LinearLayout) itemView.findViewById(R.id.lin_playing);
            tv_scoring = (TextView) itemView.findViewById(R.id.tv_scoring);
            tv_playing_detail = (TextView) itemView.findViewById(R.id.tv_playing_detail);

            lin_order = (LinearLayout) itemView.findViewById(R.id.lin_order);
            btn_order = (LinearLayout) itemView.findViewById(R.id.btn_order);
            tv_channel_name = (TextView) itemView.findViewById(R.id.tv_channel_name);

            //已完成
            lin_played = (LinearLayout) itemView.findViewById(R.id.lin_played);
            tv_scored = (TextView) itemView.findViewById(R.id.tv_scored);
            tv_collections = (TextView) itemView.findViewById(R.id.tv_collections);
            tv_history = (TextView) itemView.findViewById(R.id.tv_history);

            tv_order = (TextView) itemView.findViewById(R.id.tv_order);
            iv_clock = (ImageView) itemView.findViewById(R.id.iv_clock);
        }

        /**
         * Called from onBindViewHolder on every bind, so the listener always carries the bean the
         * row currently shows.
         */
        public void bindClick(MatchInfoBean dataBean) {
            rootView.setOnClickListener(new ItemClick(dataBean));
        }
    }

    /**
     * Item点击事件
     */
    private class ItemClick implements View.OnClickListener {
        /**
         * Captured at bind time. The tap passes this bean whole as the matchInfo extra, and
         * putExtra accepts an object only if it is Serializable or Parcelable.
         */
        MatchInfoBean dataBean;

        public ItemClick(MatchInfoBean dataBean) {
            this.dataBean = dataBean;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, MatchLiveActivity.class);
            intent.putExtra("matchInfo", dataBean);
            mContext.startActivity(intent);
        }
    }
}
