/*
 * Lists coupons of one type in a RecyclerView and, for usable coupons, lets the user choose at
 * most one to apply to a plan. Whether a coupon can be chosen depends on type and on casePrice,
 * which is read at bind time. The choice is kept in selected and read back with getSelectedCoupon.
 * Rows are redrawn after each toggle so the selected state moves between rows.
 */
package com.cyralin.eastsports.schedulemodule.redlottery.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.redlottery.bean.CouponBean;

import java.util.List;

/**
 * 红包列表（类型0可使用、1已用过、2已过期）：面额、门槛与有效期；可使用的红包在方案价格够门槛时可选中一个
 */
public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final int type;
    private List<CouponBean.DataBean.ListBean> coupons;
    /**
     * Stays 0 until setCasePrice is called, so only coupons whose limit is 0 or less can be chosen
     * before that. The setter does not notify, so rows bound earlier keep their old usable flag
     * until rebound.
     */
    private int casePrice;
    /**
     * At most one coupon is held. It is compared by identity, so after setData replaces the list,
     * old selections no longer match any row.
     */
    private CouponBean.DataBean.ListBean selected;

    public CouponAdapter(Activity activity, int type, List<CouponBean.DataBean.ListBean> coupons) {
        this.activity = activity;
        this.type = type;
        this.coupons = coupons;
    }

    public void setCasePrice(int casePrice) {
        this.casePrice = casePrice;
    }

    public void setData(List<CouponBean.DataBean.ListBean> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    public CouponBean.DataBean.ListBean getSelectedCoupon() {
        return selected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_account_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CouponBean.DataBean.ListBean coupon = coupons.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_row_title)).setText(activity.getString(R.string.coupon_limit, coupon.getLimit()));
        ((TextView) holder.itemView.findViewById(R.id.tv_row_time)).setText(activity.getString(R.string.coupon_end, coupon.getEndtime()));
        ((TextView) holder.itemView.findViewById(R.id.tv_row_value)).setText(activity.getString(R.string.coupon_value, coupon.getValue()));
        // Example: with casePrice 30, a type 0 coupon with limit 20 is usable and one with limit
        // 50 is not. Every type 1 or 2 coupon is unusable.
        final boolean usable = type == 0 && casePrice >= coupon.getLimit();
        // Enabled follows type alone, so a type 0 coupon below its limit still looks enabled but
        // ignores clicks because usable is false.
        holder.itemView.setEnabled(type == 0);
        holder.itemView.setSelected(coupon == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usable) {
                    // Clicking the chosen coupon clears the choice. Clicking another replaces it,
                    // and the full redraw clears the previous row's selected state.
                    selected = coupon == selected ? null : coupon;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }
}
