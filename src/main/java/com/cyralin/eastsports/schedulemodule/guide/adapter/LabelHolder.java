/*
 * ListView adapter for a team picker that shares selection state with LabelAdapter2 through the
 * static selectedTeams list. Each row shows a name, an icon and a select mark whose colour depends
 * on index: 0 gives blue and 1 gives red. Tapping a row toggles its membership by name. Selecting
 * also logs an analytics event and snapshots the icon into the bean's Bitmap. Every toggle then
 * asks the hosting GuideActivity to refresh its selected layout.
 */
package com.cyralin.eastsports.schedulemodule.guide.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.guide.bean.LabelBean;
import com.cyralin.eastsports.schedulemodule.guide.view.GuideActivity;
import com.cyralin.eastsports.utils.GlideUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class LabelHolder extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<LabelBean.DataBean> list = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this class and is also read by LabelAdapter for
     * its item count and by LabelAdapter2 for selection marks.
     */
    public static List<LabelBean.DataBean> selectedTeams = new ArrayList<>();
    public static LinkedHashMap<String, Bitmap> bmList=new LinkedHashMap<>();
    /**
     * Chooses the selected-mark colour; with values other than 0 and 1, selecting a row leaves the
     * mark unchanged.
     */
    private int index;

    /**
     * datas is copied into this adapter's own list, so later changes to the caller's list do not
     * show until setData. context must be a GuideActivity, because clicks cast it to call
     * updateSelectedLayout.
     */
    public LabelHolder(Context context, List<LabelBean.DataBean> datas, int index) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        list.clear();
        list.addAll(datas);
        this.index = index;

    }

    public void setData(List<LabelBean.DataBean> datas) {
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout params are not resolved against
            // the list.
            convertView = inflater.inflate(R.layout.guide_item, null);
            holder = new ViewHolder();
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mIvIcon = (ImageView) convertView.findViewById(R.id.iv_type);
            holder.mIvSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final LabelBean.DataBean dataBean = list.get(position);
        // The mark is set on every bind because convertView is reused; for an index other than 0
        // or 1, a selected row keeps whatever mark the recycled view last had.
        if (LabelAdapter2.isExits(selectedTeams, dataBean) != null) {
            if(index==0){
                holder.mIvSelect.setImageResource(R.drawable.icon_selected_blue);
            }else if(index==1){
                holder.mIvSelect.setImageResource(R.drawable.icon_selected_red);
            }
        } else {
            holder.mIvSelect.setImageResource(R.drawable.icon_unselect);
        }
        holder.mTvName.setText(dataBean != null ? dataBean.getName() : "");

        if (list.get(position) != null) {
            GlideUtil.with(mContext.getApplicationContext(), holder.mIvIcon, dataBean.getIco());
        }

        // A new listener is set on every bind, so it always refers to the current position's bean
        // and holder rather than those of a recycled row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap;
                // Looked up by name at click time, so a team selected through another adapter is
                // recognised here.
                LabelBean.DataBean data = LabelAdapter2.isExits(selectedTeams, dataBean);
                if (data != null) {
                    dataBean.setIsguanzhu("0");
                    holder.mIvSelect.setImageResource(R.drawable.icon_unselect);
                    // Removes the stored match, which can be a different instance from dataBean.
                    selectedTeams.remove(data);
                } else {
                    dataBean.setIsguanzhu("1");
                    if(index==0){
                        holder.mIvSelect.setImageResource(R.drawable.icon_selected_blue);
                    }else if(index==1){
                        holder.mIvSelect.setImageResource(R.drawable.icon_selected_red);
                    }

                    // The analytics event is sent only when a team is selected, with the team name
                    // as its value.
                    MobclickAgent.onEvent(mContext,"TeamSelect",dataBean.getName());
                    // Snapshot the rendered icon so it can be shown in the selected list
                    holder.mIvIcon.setDrawingCacheEnabled(true);
                    // The icon's drawing cache is switched on only for this copy; the bitmap is
                    // stored on the bean before the bean joins selectedTeams.
                    bitmap = Bitmap.createBitmap(holder.mIvIcon.getDrawingCache());
                    holder.mIvIcon.setDrawingCacheEnabled(false);
                    dataBean.setBm(bitmap);
                    selectedTeams.add(dataBean);
                }
                ((GuideActivity)mContext).updateSelectedLayout();
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView mTvName;
        ImageView mIvIcon;
        ImageView mIvSelect;
    }


}
