package com.cyralin.eastsports.business.guide.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.guide.bean.LabelBean;

import java.util.List;

/**
 * Shows the icon snapshots of the selected labels. A tap reports the item's position and bitmap to
 * the listener.
 */
public class SelectedLabelAdapter extends RecyclerView.Adapter<SelectedLabelAdapter.ViewHolder> {
    List<LabelBean.DataBean> list;
    private DeleteLableListener listener;


    public SelectedLabelAdapter(Context context, List<LabelBean.DataBean> datas) {
        list = datas;

    }


    @Override
    public SelectedLabelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.rv_label_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SelectedLabelAdapter.ViewHolder holder, final int position) {
        // getBm is the bitmap captured when the label was selected.
        holder.iv.setImageBitmap(list.get(position).getBm());
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bm = list.get(position).getBm();
                // Without a listener, tapping an icon does nothing.
                if (listener != null) {
                    listener.deleteLable(position, bm);
                }

            }
        });

    }



    @Override
    public int getItemCount() {
        // The count comes from the shared GuideGridAdapter.dataBeanList, while binding indexes
        // list. The two must therefore hold the same entries.
        return  GuideGridAdapter.dataBeanList.size();
    }

    public void setDeleteLabelListener(DeleteLableListener listener) {
        this.listener = listener;
    }

    public interface DeleteLableListener {
        void deleteLable(int position, Bitmap bm);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
        }
    }
}
