/*
 * Fetches the recharge tiers once, in the constructor, and shows each tier as a cell with its
 * yuanbao and price. The constructor gets request parameters from LoginHelper and sends them to
 * getRechargeList. When the reply is not empty, it appends the tiers and selects the first one. A
 * tap on a cell goes through select, which moves the highlight by redrawing every cell and reports
 * the tier's id and price to the listener. The field selected is shared by binding, select and
 * getSelectedPrice, and it always indexes into amounts.
 */
package com.cyralin.eastsports.schedulemodule.redlottery.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.loginmanager.LoginHelper;
import com.cyralin.eastsports.schedulemodule.ApiService;
import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.redlottery.bean.RechargeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 充值档位：从服务器取来，每格价格与元宝；点选一格，告诉页面选中的档位，第一格先选中
 */
public class RechargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * Starts empty and only grows through the single addAll in the reply, so getItemCount is 0
     * until tiers arrive.
     */
    private final List<RechargeBean.DataBean> amounts = new ArrayList<>();
    /**
     * Starts at 0, so cell 0 is drawn as selected as soon as the tiers appear.
     */
    private int selected;
    /**
     * May be null; if it is set after the reply arrives, the first-tier selection made by the
     * constructor is never reported.
     */
    private OnSelectListener listener;

    public interface OnSelectListener {
        void onSelect(int position, int id, int price);
    }

    public RechargeAdapter(Activity activity) {
        this.activity = activity;
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {
                ApiClient.create(ApiService.class).getRechargeList(params).enqueue(new Callback<RechargeBean>() {
                    @Override
                    public void onResponse(Call<RechargeBean> call, Response<RechargeBean> response) {
                        // A missing or empty list leaves the adapter empty, and this check also
                        // keeps select(0) from reading index 0 of an empty list.
                        if (response.body() != null && response.body().getData() != null && !response.body().getData().isEmpty()) {
                            amounts.addAll(response.body().getData());
                            notifyDataSetChanged();
                            select(0);
                        }
                    }

                    // Failures here and in onError are ignored, so the list stays empty and
                    // getSelectedPrice keeps returning 0.
                    @Override
                    public void onFailure(Call<RechargeBean> call, Throwable t) {
                    }
                });
            }

            @Override
            public void onError() {
            }
        });
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /** The selected amount's price, or 0 before the amounts arrive. */
    public int getSelectedPrice() {
        return amounts.isEmpty() ? 0 : amounts.get(selected).getPrice();
    }

    /**
     * Redraws every cell instead of only the old and new ones, so both highlights update. Example:
     * tapping the third cell sets selected to 2 and reports that tier's id and price.
     */
    private void select(int position) {
        selected = position;
        notifyDataSetChanged();
        if (listener != null) {
            RechargeBean.DataBean amount = amounts.get(position);
            listener.onSelect(position, amount.getId(), amount.getPrice());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_recharge_num, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        RechargeBean.DataBean amount = amounts.get(position);
        TextView text = (TextView) holder.itemView.findViewById(R.id.tv_recharge_num);
        text.setText(activity.getString(R.string.recharge_amount, amount.getYuanbao(), amount.getPrice()));
        text.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at tap time rather than the position it was bound
                // at, so the tier picked matches the row as it stands now.
                select(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return amounts.size();
    }
}
