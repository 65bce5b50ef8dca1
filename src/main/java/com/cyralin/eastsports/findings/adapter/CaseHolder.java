/*
 * Builds and fills one scheme row from the item_lottery_case layout. Both LotteryCaseAdapter and
 * RecommendAdapter create it, and each chooses the type label it shows.
 */
package com.cyralin.eastsports.findings.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.findings.bean.RecomCaseDataBean;
import com.findings.res.generated.R;

/**
 * 一条方案：专家、方案类型、标题、发布时间、价格（免费或几元）
 */
class CaseHolder extends RecyclerView.ViewHolder {
    private final TextView expertName;
    private final TextView caseType;
    private final TextView caseTitle;
    private final TextView caseTime;
    private final TextView casePrice;

    /**
     * Inflates its own row into the parent without attaching it, so callers pass only the parent.
     */
    CaseHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lottery_case, parent, false));
        expertName = (TextView) itemView.findViewById(R.id.txt_expert_name);
        caseType = (TextView) itemView.findViewById(R.id.txt_case_type);
        caseTitle = (TextView) itemView.findViewById(R.id.txt_case_title);
        caseTime = (TextView) itemView.findViewById(R.id.txt_case_time);
        casePrice = (TextView) itemView.findViewById(R.id.txt_case_price);
    }

    void bind(RecomCaseDataBean.RecomCaseBean bean, String typeLabel) {
        // A scheme without an expert shows an empty name rather than failing.
        expertName.setText(bean.getExpert() == null ? "" : bean.getExpert().getExpertName());
        caseType.setText(typeLabel);
        caseTitle.setText(bean.getSchemeTitle());
        caseTime.setText(bean.getPublishTime());
        // isfree 1 shows the free label; any other value formats the price string with getPrice.
        casePrice.setText(bean.getIsfree() == 1 ? itemView.getContext().getString(R.string.free)
                : itemView.getContext().getString(R.string.price, bean.getPrice()));
    }

    /**
     * The listener covers the whole row, not one view in it.
     */
    void setOnClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }
}
