/*
 * Shows yuanbao balance changes, one row per entry with its title, time and amount, from a list
 * the caller supplies and can later replace through setData.
 */
package com.cyralin.eastsports.schedulemodule.redlottery.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.redlottery.bean.YuanbaoBean;

import java.util.List;

/**
 * 元宝明细：每行一笔收支，名称、时间与数额
 */
public class YuanbaoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * Held as given, not copied; setData swaps it for another list and redraws every row.
     */
    private List<YuanbaoBean.DataBean.ListBean> items;

    public YuanbaoAdapter(Activity activity, List<YuanbaoBean.DataBean.ListBean> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setData(List<YuanbaoBean.DataBean.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_account_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Title, time and amount are all set as the strings received, with no formatting or sign
        // handling here.
        YuanbaoBean.DataBean.ListBean item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_row_title)).setText(item.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.tv_row_time)).setText(item.getTime());
        ((TextView) holder.itemView.findViewById(R.id.tv_row_value)).setText(item.getAmount());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
