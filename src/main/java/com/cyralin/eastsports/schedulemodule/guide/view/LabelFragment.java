/*
 * Shows one guide page as a grid backed by a LabelHolder built from the fragment's arguments. It
 * keeps that adapter so the host can ask for a redraw when the shared selection changes elsewhere.
 * A "more" link opens MoreLabelActivity flagged as coming from the guide.
 */
package com.cyralin.eastsports.schedulemodule.guide.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.guide.adapter.LabelHolder;
import com.cyralin.eastsports.schedulemodule.guide.bean.LabelBean;

import java.util.List;

/**
 * 引导页的一页球队：参数 index（0 篮球，1 足球）与 data（球队列表），点选加入已选球队；
 * "更多球队"按类别选（MoreLabelActivity，from.guide）
 */
public class LabelFragment extends Fragment {
    private LabelHolder adapter;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_label, container, false);
        GridView grid = (GridView) view.findViewById(R.id.grid);
        // Unchecked cast: the "data" argument must be a serializable List of DataBean, and "index"
        // decides the selected icon colour in LabelHolder. LabelHolder copies the list, so later
        // changes to the argument list do not show.
        adapter = new LabelHolder(getActivity(), (List<LabelBean.DataBean>) getArguments().getSerializable("data"),
                getArguments().getInt("index"));
        grid.setAdapter(adapter);
        view.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean extra tells MoreLabelActivity it was opened from the guide flow.
                startActivity(new Intent(getActivity(), MoreLabelActivity.class).putExtra("from.guide", true));
            }
        });
        return view;
    }

    /** 已选球队变化后重画选中标记 */
    public void refreshLabels() {
        // The adapter exists only after onCreateView, so a refresh before the view is created does
        // nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
