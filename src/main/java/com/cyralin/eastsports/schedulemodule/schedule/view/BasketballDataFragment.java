/*
 * Shows basketball match data from getMatchData instead of the football endpoint. Before the stat
 * rows are built, it fills the period-score strip with the reply's period scores and the room's
 * match info; the rows themselves are the football page's stat rows.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.helper.widget.SaiKuangHorizontalContentScrollList;
import com.cyralin.eastsports.schedulemodule.schedule.bean.MatchDataBean;

import java.util.List;
import java.util.Map;

/**
 * 篮球数据：上方各节比分（SaiKuangHorizontalContentScrollList），下方两队的技术统计
 */
public class BasketballDataFragment extends FootballDataFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_basketball_data;
    }

    @Override
    protected void load(Map<String, String> params) {
        service().getMatchData(params).enqueue(matchDataCallback());
    }

    /** Shows the period scores, and gives the stat rows. */
    @Override
    protected List<String> rows(MatchDataBean.DataBean data) {
        ((SaiKuangHorizontalContentScrollList) getView().findViewById(R.id.saiKuangList))
                .setData(getContext(), data.getScore_period(), matchInfo);
        // The lookup above relies on matchDataCallback calling rows() only while getView() is
        // non-null.
        return super.rows(data);
    }
}
