/*
 * Lists schemes appended page by page; CaseHolder builds each row, and every row is labelled with
 * the title given at construction.
 */
package com.cyralin.eastsports.findings.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyralin.eastsports.findings.bean.RecomCaseDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 方案列表，每条方案标注列表的标题
 */
public class LotteryCaseAdapter extends RecyclerView.Adapter<CaseHolder> {
    private final List<RecomCaseDataBean.RecomCaseBean> cases = new ArrayList<>();
    private final String title;

    public LotteryCaseAdapter(Context context, String title) {
        this.title = title;
    }

    /**
     * Appends after the existing rows and reports only the new range, so rows already shown are
     * not rebound.
     */
    public void addData(List<RecomCaseDataBean.RecomCaseBean> more) {
        int start = cases.size();
        cases.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    @Override
    public CaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CaseHolder(parent);
    }

    @Override
    public void onBindViewHolder(CaseHolder holder, int position) {
        holder.bind(cases.get(position), title);
    }

    @Override
    public int getItemCount() {
        return cases.size();
    }
}
