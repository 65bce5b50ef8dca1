/*
 * Shows label entries in a vertically scrolling recycler view and passes the adapter's change
 * notifications on to the hosting activity. The list-taking constructor copies the entries and
 * inflates the layout into this view. It gives the recycler a vertical layout manager and an
 * adapter, and registers this view as both the recycler's select-change listener and the adapter's
 * notify listener. Adapter notifications reach updateUI, which hands the flag to the activity.
 */
package com.cyralin.eastsports.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.guide.INotifyUI;
import com.cyralin.eastsports.business.guide.adapter.VertivalLabelAdapter;
import com.cyralin.eastsports.business.guide.bean.LabelBean;
import com.cyralin.eastsports.business.guide.view.MoreLabelActivity;

import java.util.ArrayList;
import java.util.List;

public class LoadDataView extends LinearLayout implements RecyclerViewWithEmptyView.OnSelectChangeListener, INotifyUI {

    private View rootView;
    private RecyclerViewWithEmptyView rv;
    private VertivalLabelAdapter mAdapter;
    private List<LabelBean.DataBean> list = new ArrayList<>();

    /**
     * Only the list-taking constructor inflates and wires the recycler, so after this constructor
     * rv and mAdapter stay null.
     */
    public LoadDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoadDataView(Context context, List<LabelBean.DataBean> list) {
        super(context);
        this.list.clear();
        this.list.addAll(list);
        rootView = View.inflate(context, R.layout.vertical_label_view, this);
        rv = (RecyclerViewWithEmptyView) rootView.findViewById(R.id.rv_vertical);
        rv.setOnSelectChangeListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        mAdapter = new VertivalLabelAdapter(list);
        mAdapter.setNotifyListener(this);
        rv.setAdapter(mAdapter);
    }

    /**
     * Recycler select changes are ignored here; the activity hears only the adapter's
     * notifications through updateUI.
     */
    @Override
    public void onChanged(boolean anyChanged) {
    }


    /**
     * Casts the context, so this view must be created with a MoreLabelActivity as its context or
     * the call throws ClassCastException.
     */
    public void updateUI(boolean anyChanged) {
        ((MoreLabelActivity) getContext()).updateRightView(anyChanged);
    }

}
