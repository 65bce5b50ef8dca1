/*
 * Binds a list of sign-in days to rows that show each day's label and reward. A signed day is
 * marked through the row view's selected state, not by setting colours in code.
 */
package com.cyralin.eastsports.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.login.AppResources;
import com.cyralin.eastsports.login.bean.SignTaskInfoBean;

import java.util.List;

/**
 * 7天签到奖励：已签的天显示为红色
 */
public class SignDayAdapter extends RecyclerView.Adapter<SignDayAdapter.DayHolder> {
    private final Context context;
    /**
     * Held by reference and read on every bind. The adapter never changes it, so the caller must
     * notify after editing it.
     */
    private final List<SignTaskInfoBean.SignInfo> days;

    public SignDayAdapter(Context context, List<SignTaskInfoBean.SignInfo> days) {
        this.context = context;
        this.days = days;
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(context).inflate(AppResources.layout.item_sign_day, parent, false));
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        SignTaskInfoBean.SignInfo day = days.get(position);
        holder.day.setText(day.getDay());
        holder.score.setText(day.getScore());
        // Any positive is_signed, such as 1, counts as signed. Zero or a negative value clears the
        // selection, which matters because holders are reused.
        holder.itemView.setSelected(day.getIs_signed() > 0);
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView day;
        final TextView score;

        /**
         * Looks up both text views once per holder, so binds do not repeat findViewById.
         */
        DayHolder(View itemView) {
            super(itemView);
            day = (TextView) itemView.findViewById(AppResources.id.txt_day);
            score = (TextView) itemView.findViewById(AppResources.id.txt_score);
        }
    }
}
