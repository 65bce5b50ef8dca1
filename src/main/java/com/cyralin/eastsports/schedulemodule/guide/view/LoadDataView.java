/*
 * Shows a vertical list of labels in a RecyclerView driven by LabelAdapter2 and relays the
 * adapter's selection changes to the host screen. The host updates its right title view only when
 * it is a MoreLabelActivity or a TeamLabelActivity.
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
import com.cyralin.eastsports.schedulemodule.guide.adapter.LabelAdapter2;
import com.cyralin.eastsports.schedulemodule.guide.bean.LabelBean;
import com.cyralin.eastsports.schedulemodule.helper.widget.RecyclerViewWithEmptyView;

import java.util.ArrayList;
import java.util.List;

public class LoadDataView extends LinearLayout implements LabelSelectListener, RecyclerViewWithEmptyView.SelectChangeListener {

    /**
     * A copy of the list passed in; the adapter receives the caller's list itself, not this copy.
     */
    private List<LabelBean.DataBean> selectedList = new ArrayList<>();
    private LabelAdapter2 adapter;
    private RecyclerViewWithEmptyView recyclerView;

    /**
     * The XML constructors inflate nothing, so recyclerView and adapter stay null when the view
     * comes from a layout.
     */
    public LoadDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoadDataView(Context context, List<LabelBean.DataBean> list) {

        super(context);

        selectedList.clear();
        selectedList.addAll(list);

        // Passing this as root attaches the inflated layout to this view, and the returned view is
        // this view.
        View layout = View.inflate(context, R.layout.vertical_label_view, this);

        recyclerView = (RecyclerViewWithEmptyView) layout.findViewById(R.id.rv_vertical);

        recyclerView.setOnSelectChangeListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new LabelAdapter2(list);

        adapter.setLabelSelectListener(this);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSelectionChanged(boolean isSelected) {
        // Any other host context ignores the change.
        if (getContext() instanceof MoreLabelActivity) {
            ((MoreLabelActivity) getContext()).updateRightView(isSelected);
        } else if (getContext() instanceof TeamLabelActivity) {
            ((TeamLabelActivity) getContext()).updateRightView(isSelected);
        }
    }

    @Override
    public void onChanged(boolean isSelected) {

    }
}
