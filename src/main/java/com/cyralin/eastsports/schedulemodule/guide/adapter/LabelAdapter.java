/*
 * RecyclerView adapter that shows one image per entry from the Bitmap stored on it and reports
 * each tap to an optional OnLabelRemoveListener with the position and that bitmap. The adapter
 * changes no data itself; what a removal does is left to the listener.
 */
package com.cyralin.eastsports.schedulemodule.guide.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.schedulemodule.guide.bean.LabelBean;

import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ViewHolder> {
    List<LabelBean.DataBean> list;
    private OnLabelRemoveListener listener;


    /**
     * context is not used, because inflation goes through the application context. The list is
     * held by reference, so changes the owner makes appear after a notify call.
     */
    public LabelAdapter(Context context, List<LabelBean.DataBean> datas) {
        list = datas;

    }


    @Override
    public LabelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout params are not resolved against the
        // RecyclerView.
        View view = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.rv_label_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(LabelAdapter.ViewHolder holder, final int position) {
        holder.iv.setImageBitmap(list.get(position).getBm());
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bm = list.get(position).getBm();
                // With no listener set, a tap does nothing.
                if (listener != null) {
                    listener.onRemove(position, bm);
                }

            }
        });

    }



    @Override
    public int getItemCount() {
        // The count comes from the shared LabelHolder.selectedTeams, while binding indexes
        // list. The two must therefore hold the same entries.
        return  LabelHolder.selectedTeams.size();
    }

    public void setOnLabelRemoveListener(OnLabelRemoveListener listener) {
        this.listener = listener;
    }

    public interface OnLabelRemoveListener {
        void onRemove(int position, Bitmap bm);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
        }
    }
}
