/*
 * Adapter for the unselected channels, shown in the same square three-column grid as
 * ChannelAdapter and built from the same item_channel layout, with the add icon shown and no drag
 * support. setData replaces the whole list and redraws it, and a click reports the item at the
 * holder's current adapter position to the listener.
 */
package com.cyralin.eastsports.business.channel;

import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.model.bean.TopicBean;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道 未选频道
 */
public class UnSelectedChannelAdapter extends RecyclerView.Adapter<UnSelectedChannelAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    /**
     * A separate copy filled by the constructor and setData, so later changes to the caller's list
     * do not show here.
     */
    private List<TopicBean.DataBean> mItems = new ArrayList<>();
    private int itemWidth ;

    public UnSelectedChannelAdapter(List<TopicBean.DataBean> mItems) {
        // Same formula as ChannelAdapter, so cells in both grids match: the screen width less four
        // 10dp gaps, divided by three.
        itemWidth = (DeviceUtil.getScreenWidth(BaseApplication.getContext())-(DeviceUtil.dip2px(10)*4))/3;
        this.mItems.clear();
        this.mItems.addAll(mItems);
    }

    public void setData(List<TopicBean.DataBean> items) {
        this.mItems.clear();
        this.mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BaseApplication.getContext())
                .inflate(R.layout.item_channel, parent, false);
        // Width and height are both set to itemWidth, so cells are square.
        view.getLayoutParams().width = itemWidth;
        view.getLayoutParams().height = itemWidth;
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Set on each bind, since item_channel is shared with ChannelAdapter, which never shows
        // iv_add.
        holder.iv_add.setVisibility(View.VISIBLE);
        holder.tv_name.setText(mItems.get(position).getName());
        GlideUtil.with(holder.iv_icon,mItems.get(position).getImgurl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();
                // The position is read at click time, so changes to the list after binding are
                // followed; NO_POSITION means the holder is no longer in the data, and the click
                // is dropped.
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(mItems.get(adapterPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(TopicBean.DataBean item);
    }

    /**
     * Does not implement ItemTouchHelperViewHolder, so these cells get no drag visuals; only the
     * base 1.0 elevation is set.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
        CardView cardView;
        ImageView iv_add;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(1.0f);
            }
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_channel_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_channel_name);
            iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
        }
    }
}
