/*
 * Hosts a vertical list of teams shown through TeamAdapter and keeps its own copy of the team
 * list, which the adapter receives. Selection changes reported by the list are passed to the
 * hosting activity so it can update its right-hand button. setData replaces that copy in place and
 * then asks the adapter to redraw.
 */
package com.cyralin.eastsports.schedulemodule.guide.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.guide.LabelSelectListener;
import com.cyralin.eastsports.schedulemodule.guide.adapter.TeamAdapter;
import com.cyralin.eastsports.schedulemodule.guide.bean.LabelBean;
import com.cyralin.eastsports.schedulemodule.helper.widget.RecyclerViewWithEmptyView;

import java.util.ArrayList;
import java.util.List;

public class TeamDataView extends LinearLayout implements LabelSelectListener, RecyclerViewWithEmptyView.SelectChangeListener {

    private View rootView;
    private RecyclerViewWithEmptyView recyclerView;
    private TeamAdapter adapter;
    private List<LabelBean.DataBean> dataList = new ArrayList<>();

    /**
     * Only the list constructor inflates the layout and builds the adapter. After these two,
     * recyclerView and adapter stay null, so setData and refresh need the list constructor.
     */
    public TeamDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TeamDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TeamDataView(Context context, List<LabelBean.DataBean> teamList) {
        super(context);
        // Copies the given items into dataList, so later changes to teamList itself are not seen
        // here.
        dataList.clear();
        dataList.addAll(teamList);
        // With this view as the root the layout is attached to it, so rootView is this view.
        rootView = View.inflate(context, R.layout.vertical_label_view, this);
        recyclerView = (RecyclerViewWithEmptyView) rootView.findViewById(R.id.rv_vertical);
        recyclerView.setOnSelectChangeListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives dataList, so setData updates what it shows.
        adapter = new TeamAdapter(getContext(), dataList);
        adapter.setSelectListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onChanged(boolean isChecked) {

    }

    @Override
    public void onSelectionChanged(boolean isChecked) {
        ((TeamLabelActivity) getContext()).updateRightView(isChecked);
    }

    public void setData(List<LabelBean.DataBean> data) {
        // Clearing and refilling keeps the same list object that the adapter was given.
        dataList.clear();
        dataList.addAll(data);
        adapter.refreshData();
    }

    public void refresh() {
        adapter.refreshData();
    }



}
