/*
 * Adapter for the selected channels, shown as square cells in a three-column grid that can be
 * dragged to reorder and dismissed through ItemTouchHelperAdapter. It keeps its own list, filled
 * by the constructor and setData. Each move that changes an item's position saves the whole new
 * order through HomepageCacheUtils.saveChannel, while a dismiss changes only the in-memory list.
 * Clicks report the item at the holder's current position, and the holder raises and enlarges the
 * card while it is being dragged.
 */
package com.cyralin.eastsports.business.channel;

import android.graphics.Color;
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
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.GlideUtil;
import com.cyralin.eastsports.utils.LogUtil;
import com.cyralin.eastsports.widget.helper.ItemTouchHelperAdapter;
import com.cyralin.eastsports.widget.helper.ItemTouchHelperViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 频道   已选频道
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> implements ItemTouchHelperAdapter {


    private OnItemClickListener onItemClickListener;
    /**
     * A separate list, so moves and dismisses never change the list the caller passed in.
     */
    private List<TopicBean.DataBean> mItems = new ArrayList<>();
    private int itemWidth ;

    public ChannelAdapter(List<TopicBean.DataBean> mItems) {
        this.mItems.clear();
        this.mItems.addAll(mItems);
        // Screen width minus four 10dp gaps, split into three columns; on a 1080px screen where
        // dip2px(10) is 30, each cell is (1080 - 120) / 3 = 320px.
        itemWidth = (DeviceUtil.getScreenWidth(BaseApplication.getContext())-(DeviceUtil.dip2px(10)*4))/3;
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
        // Width and height are equal, so each cell is square.
        view.getLayoutParams().width = itemWidth;
        view.getLayoutParams().height = itemWidth;
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_name.setText(mItems.get(position).getName());
        GlideUtil.with(holder.iv_icon,mItems.get(position).getImgurl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // items may have been moved or removed since binding
                int currentPosition = holder.getAdapterPosition();
                // NO_POSITION is -1, so the >= 0 test also covers a holder that has already been
                // removed.
                if (onItemClickListener != null && currentPosition >= 0 && currentPosition < mItems.size()) {
                    onItemClickListener.onItemClick(mItems.get(currentPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Always accepts the move; swap saves the order only when the positions differ.
        swap(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Only the in-memory list changes; unlike a move, nothing is saved.
        mItems.remove(position);
        notifyItemRemoved(position);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(TopicBean.DataBean item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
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
            iv_icon =  (ImageView) itemView.findViewById(R.id.iv_channel_icon);
            tv_name =  (TextView) itemView.findViewById(R.id.tv_channel_name);
            iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
        }

        @Override
        public void onItemSelected() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(DeviceUtil.dip2px(20));
            }
            itemView.setBackgroundColor(Color.WHITE);
            itemView.animate().scaleX(1.3f).scaleY(1.3f).start();
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.WHITE);
            itemView.animate().scaleX(1.0f).scaleY(1.0f).start();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(1.0f);
            }
        }
    }


    /**
     * Same positions do nothing. Otherwise the list is reordered, wrapped in a new TopicBean and
     * saved, and the names are logged joined by "/", e.g. "A/B/C/".
     */
    private void swap(int firstPosition, int secondPosition) {
        if (firstPosition != secondPosition) {
            reorderItems(firstPosition, secondPosition);
            TopicBean topicBean = new TopicBean();
            topicBean.setData(mItems);
            StringBuffer stringBuffer = new StringBuffer();
            for (TopicBean.DataBean dataBean : mItems) {
                stringBuffer.append(dataBean.getName()+"/");
            }
            LogUtil.d("zb",stringBuffer.toString());
            HomepageCacheUtils.saveChannel(topicBean);
        }
    }

    /**
     * Moves one item by swapping it with each neighbour in turn, so the items between shift one
     * place. From [A,B,C,D], moving 0 to 2 swaps (0,1) to get [B,A,C,D] and then (1,2) to get
     * [B,C,A,D]. The loops already leave fromItem at to_position, so the set call writes the same
     * item again. Any exception inside is caught and dropped.
     */
    private void reorderItems(int from_position, int to_position) {
        try {
            if (from_position >= 0 && mItems.size() > from_position) {
                TopicBean.DataBean fromItem = mItems.get(from_position);
                if (from_position < to_position) {
                    for (int i = from_position; i < to_position; i++) {
                        Collections.swap(mItems, i, i + 1);
                    }
                } else if (from_position > to_position) {
                    for (int i = from_position; i > to_position; i--) {
                        Collections.swap(mItems, i, i - 1);
                    }
                }
                mItems.set(to_position, fromItem);
            }
        } catch (Exception e) {

        }
        // Sent even when the range check skipped the reorder.
        notifyItemMoved(from_position, to_position);
    }
}
