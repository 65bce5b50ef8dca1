/*
 * Shows daily tasks followed by one-time tasks as a single list, mapping each position into one of
 * the two lists. A finished task shows the done text; an unfinished one shows its reward with a
 * plus sign in front.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表：每日任务在前，新手任务在后；完成的任务显示"已完成"
 */
public class SignTaskAdapter extends RecyclerView.Adapter<SignTaskAdapter.TaskHolder> {
    private final Context context;
    private List<SignTaskInfoBean.TaskBean> dailyTasks = new ArrayList<>();
    private List<SignTaskInfoBean.TaskBean> onceTasks = new ArrayList<>();

    public SignTaskAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list becomes an empty one, so getItemCount and the position split never see null.
     * Neither setter notifies, so the caller must notify the adapter afterwards.
     */
    public void setDailyTasks(List<SignTaskInfoBean.TaskBean> tasks) {
        dailyTasks = tasks == null ? new ArrayList<SignTaskInfoBean.TaskBean>() : tasks;
    }

    public void setOnceTasks(List<SignTaskInfoBean.TaskBean> tasks) {
        onceTasks = tasks == null ? new ArrayList<SignTaskInfoBean.TaskBean>() : tasks;
    }

    @Override
    public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskHolder(LayoutInflater.from(context).inflate(AppResources.layout.item_sign_task, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskHolder holder, int position) {
        // Positions below the daily count index the daily list; the rest are shifted down by that
        // count. Example: with 3 daily and 2 one-time tasks, position 4 reads onceTasks.get(1).
        SignTaskInfoBean.TaskBean task = position < dailyTasks.size()
                ? dailyTasks.get(position) : onceTasks.get(position - dailyTasks.size());
        holder.title.setText(task.getTitle());
        // Any positive is_done counts as done. Otherwise a score of "5" shows as "+5".
        holder.score.setText(task.getIs_done() > 0 ? context.getString(AppResources.string.txt_taskDone) : "+" + task.getScore());
    }

    @Override
    public int getItemCount() {
        return dailyTasks.size() + onceTasks.size();
    }

    static class TaskHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView score;

        TaskHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(AppResources.id.txt_title);
            score = (TextView) itemView.findViewById(AppResources.id.txt_score);
        }
    }
}
