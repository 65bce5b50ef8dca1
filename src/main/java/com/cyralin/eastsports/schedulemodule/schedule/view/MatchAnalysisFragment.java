/*
 * Turns the history list of the shared match data into one row per earlier game: date,
 * competition, home team, home-away score and away team. It uses the base page's getMatchData
 * load.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import com.cyralin.eastsports.schedulemodule.schedule.bean.MatchDataBean;
import com.cyralin.eastsports.schedulemodule.schedule.bean.RedLotteryMatchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分析：两队此前的交锋与近期比赛的比分
 */
public class MatchAnalysisFragment extends MatchPageFragment {
    @Override
    protected List<String> rows(MatchDataBean.DataBean data) {
        List<String> rows = new ArrayList<>();
        // With no history the list stays empty, which shows the empty hint.
        if (data.getHistory() != null) {
            for (RedLotteryMatchBean match : data.getHistory()) {
                rows.add(match.getDate() + " " + match.getSaishi() + "  " + match.getHomeTeam() + " "
                        + match.getHomeScore() + "-" + match.getVisitScore() + " " + match.getVisitTeam());
            }
        }
        return rows;
    }
}
