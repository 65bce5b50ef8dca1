/*
 * Shows orders read-only, one row per OrderBean.DataBean with title, time and price. It uses the
 * same item_account_row layout as CouponAdapter and adds no click handling.
 */
package com.cyralin.eastsports.schedulemodule.redlottery.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.redlottery.bean.OrderBean;

import java.util.List;

/**
 * 订单：每行买的方案、时间与价格
 */
public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * Held by reference with no setter, so new orders must be added to this same list and followed
     * by a notify.
     */
    private final List<OrderBean.DataBean> orders;

    public OrderAdapter(Activity activity, List<OrderBean.DataBean> orders) {
        this.activity = activity;
        this.orders = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_account_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fields are written on every bind with no click handling, so a recycled row carries no
        // state from a previous order.
        OrderBean.DataBean order = orders.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_row_title)).setText(order.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.tv_row_time)).setText(order.getTime());
        ((TextView) holder.itemView.findViewById(R.id.tv_row_value)).setText(order.getPrice());
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }
}
