/*
 * Shows the football technical stats, one row per stat as name, home value and away value, loaded
 * from the football data endpoint through the shared match-data callback.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import com.cyralin.eastsports.schedulemodule.schedule.bean.MatchDataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 足球数据：两队的技术统计，如"射门 12 : 8"
 */
public class FootballDataFragment extends MatchPageFragment {
    @Override
    protected void load(Map<String, String> params) {
        service().getFootBallMatchData(params).enqueue(matchDataCallback());
    }

    @Override
    protected List<String> rows(MatchDataBean.DataBean data) {
        List<String> rows = new ArrayList<>();
        // With no stats the list stays empty, and show() turns that into the empty hint.
        if (data.getStats() != null) {
            for (MatchDataBean.StatBean stat : data.getStats()) {
                rows.add(stat.getName() + "  " + stat.getHome() + " : " + stat.getVisit());
            }
        }
        return rows;
    }
}
