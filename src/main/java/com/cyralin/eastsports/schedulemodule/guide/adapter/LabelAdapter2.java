/*
 * Two-type RecyclerView adapter for a team picker: entries with a non-empty category show as
 * section headers, the rest as selectable team rows. Selection lives in the static
 * LabelHolder.selectedTeams and is matched by name through isExits, so a team picked through
 * another adapter also shows as selected here. Tapping a row toggles it. Deselecting records the
 * row in MoreLabelActivity.removeList. Selecting snapshots the icon into a Bitmap, records the row
 * in addList and adds it to selectedTeams. After each toggle the listener, if set, is told whether
 * any team is still selected.
 */
package com.cyralin.eastsports.schedulemodule.guide.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.schedulemodule.guide.LabelSelectListener;
import com.cyralin.eastsports.schedulemodule.guide.bean.LabelBean;
import com.cyralin.eastsports.schedulemodule.guide.view.MoreLabelActivity;
import com.cyralin.eastsports.utils.GlideUtil;

import java.util.Iterator;
import java.util.List;

public class LabelAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int Title = 0;
    private static final int CONTENT = 1;
    private List<LabelBean.DataBean> list;
    private LabelSelectListener notifyUI;


    public LabelAdapter2(List<LabelBean.DataBean> datas) {
        list = datas;
    }

    /**
     * Copies into the list given to the constructor, so the caller's original list is cleared and
     * refilled too; passing that same list as datas would leave it empty, because clear runs
     * before addAll.
     */
    public void setData(List<LabelBean.DataBean> datas) {
        list.clear();
        list.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == Title) {
            view = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.item_rec, parent, false);
            return new TitleHolder(view);
        } else {
            // Header rows inflate against parent without attaching; content rows inflate with a
            // null parent, so their root layout params are not resolved against the RecyclerView.
            view = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.item_horizontal_label, null);
            return new ViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            final LabelBean.DataBean dataBean = list.get(position);
            if (dataBean != null) {
                // A row counts as selected when any entry in selectedTeams has the same name, even
                // if it is a different object.
                if (isExits(LabelHolder.selectedTeams, dataBean) != null) {
                    ((ViewHolder) holder).mIvSelect.setImageResource(R.drawable.icon_selected_red);
                } else {
                    ((ViewHolder) holder).mIvSelect.setImageResource(R.drawable.icon_unselect);
                }

                // Visibility is set in both branches because holders are recycled and may arrive
                // hidden.
                if (!TextUtils.isEmpty(dataBean.getCategory())) {
                    ((ViewHolder) holder).itemView.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) holder).itemView.setVisibility(View.VISIBLE);
                }

                ((ViewHolder) holder).mTvName.setText(dataBean.getName());

                GlideUtil.with(BaseApplication.getContext(), ((ViewHolder) holder).icon, dataBean.getIco(), R.drawable.icon_default_team);

                ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection is checked again at click time instead of using the state seen
                        // at bind time, so changes made elsewhere since the bind are respected.
                        LabelBean.DataBean data = isExits(LabelHolder.selectedTeams, dataBean);
                        if (data != null) {
                            // The entry removed from selectedTeams is the stored match found by
                            // name, which may be a different object from dataBean; the isguanzhu
                            // flag is changed on the row's own bean.
                            dataBean.setIsguanzhu("0");
                            MoreLabelActivity.removeList.add(dataBean);
                            LabelHolder.selectedTeams.remove(data);
                            ((ViewHolder) holder).mIvSelect.setImageResource(R.drawable.icon_unselect);
                        } else {
                            dataBean.setIsguanzhu("1");
                            MoreLabelActivity.addList.add(dataBean);
                            // Snapshot the rendered icon so it can be shown in the selected list
                            ((ViewHolder) holder).icon.setDrawingCacheEnabled(true);
                            // The drawing cache is switched on only for this copy; the bitmap is
                            // kept on the bean with setBm, where a getBm call can read it back.
                            Bitmap bitmap = Bitmap.createBitmap(((ViewHolder) holder).icon.getDrawingCache());
                            ((ViewHolder) holder).icon.setDrawingCacheEnabled(false);
                            dataBean.setBm(bitmap);
                            LabelHolder.selectedTeams.add(dataBean);
                            ((ViewHolder) holder).mIvSelect.setImageResource(R.drawable.icon_selected_red);
                        }

                        // Sends true while at least one team is selected and false once
                        // selectedTeams is empty; deselecting the only selected team, for example,
                        // sends false.
                        if (LabelHolder.selectedTeams.size() > 0) {
                            if (notifyUI != null) {
                                notifyUI.onSelectionChanged(true);
                            }
                        } else {
                            if (notifyUI != null) {
                                notifyUI.onSelectionChanged(false);
                            }
                        }
                    }
                });
            }
        } else if (holder instanceof TitleHolder) {


            // Headers are labelled by position alone: position 0 gets the first title and every
            // other header the second, and both use the same icon.
            if (position == 0) {
                ((TitleHolder) holder).icon.setImageResource(R.drawable.icon_basketball);
                ((TitleHolder) holder).title.setText("篮球");
            } else {
                ((TitleHolder) holder).icon.setImageResource(R.drawable.icon_basketball);
                ((TitleHolder) holder).title.setText("足球");


            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        // The entry at position must be non-null here, since getCategory is called on it directly.
        if (!TextUtils.isEmpty(list.get(position).getCategory())) {
            return Title;
        } else {
            return CONTENT;
        }
    }


    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        ImageView icon;
        ImageView mIvSelect;
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = (ImageView) itemView.findViewById(R.id.iv);
            mIvSelect = (ImageView) itemView.findViewById(R.id.iv_selecte);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);

        }

    }

    // Returns the entry in the list with the same name, or null if none matches
    public static LabelBean.DataBean isExits(List<LabelBean.DataBean> list, LabelBean.DataBean dataBean) {
        // Linear scan where the first match wins; the stored entries' names must be non-null
        // because equals is called on them. Example: with selected [A, B], a query named B returns
        // the stored B.
        Iterator<LabelBean.DataBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            LabelBean.DataBean bean = iterator.next();
            if (bean.getName().equals(dataBean.getName())) {
                return bean;
            }
        }
        return null;
    }

    public void setLabelSelectListener(LabelSelectListener notifyListener) {
        this.notifyUI=notifyListener;

    }

    /**
     * Header row holding the section icon and title set in onBindViewHolder.
     */
    public class TitleHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        View itemView;

        public TitleHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);

        }


    }


}
