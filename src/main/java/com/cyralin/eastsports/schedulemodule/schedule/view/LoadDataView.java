/*
 * Shows a vertical, selectable list of label items and passes on to the host activity whether the
 * current selection may be saved. Only the constructor that takes a data list inflates the layout
 * and wires the list. It registers this view as the list's selection-change listener and as the
 * adapter's label-select listener, then forwards the save state upward.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import android.content.Context;
import android.support.annotation.ag;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.guide.LabelSelectListener;
import com.cyralin.eastsports.schedulemodule.guide.adapter.LabelAdapter2;
import com.cyralin.eastsports.schedulemodule.guide.bean.LabelBean;
import com.cyralin.eastsports.schedulemodule.guide.view.MoreLabelActivity;
import com.cyralin.eastsports.schedulemodule.guide.view.TeamLabelActivity;
import com.cyralin.eastsports.schedulemodule.helper.widget.RecyclerViewWithEmptyView;

import java.util.ArrayList;
import java.util.List;

public class LoadDataView extends LinearLayout implements LabelSelectListener,
        RecyclerViewWithEmptyView.SelectChangeListener {
    /**
     * Holds its own copy of the labels passed in; the adapter is handed the caller's list itself,
     * not this copy.
     */
    private List<LabelBean.DataBean> labels = new ArrayList<>();
    private RecyclerViewWithEmptyView recyclerView;
    private LabelAdapter2 adapter;

    /**
     * Layout-inflation constructor: it neither inflates vertical_label_view nor sets recyclerView
     * or adapter, so both stay null.
     */
    public LoadDataView(Context context, @ag AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadDataView(Context context, @ag AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoadDataView(Context context, List<LabelBean.DataBean> data) {
        super(context);
        labels.clear();
        labels.addAll(data);

        // With this view as root, inflate attaches vertical_label_view to it and returns this
        // view, so the lookup finds rv_vertical inside the newly added child.
        recyclerView = (RecyclerViewWithEmptyView) inflate(context, R.layout.vertical_label_view, this).findViewById(R.id.rv_vertical);
        recyclerView.setOnSelectChangeListener(this);
        LinearLayoutManager manger = new LinearLayoutManager(context);
        // 1 = vertical orientation
        manger.b(1);
        recyclerView.setLayoutManager(manger);

        adapter = new LabelAdapter2(data);
        adapter.setOnLabelSelectListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onChanged(boolean allEmpty) {

    }

    @Override
    public void onSelectionStateChanged(boolean isAllowSave) {
        // The host is reached through getContext(); if it is neither of the two label activities,
        // the flag is dropped.
        if (getContext() instanceof MoreLabelActivity) {
            ((MoreLabelActivity) getContext()).updateRightView(isAllowSave);
        } else if (getContext() instanceof TeamLabelActivity) {
            ((TeamLabelActivity) getContext()).updateRightView(isAllowSave);
        }
    }
}
