/*
 * Turns the match data's standings into display rows, one string per team, each formatted from the
 * match_rank_row resource.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.schedule.bean.MatchDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 排名：比赛所在赛事的积分榜
 */
public class MatchRankFragment extends MatchPageFragment {
    @Override
    protected List<String> rows(MatchDataBean.DataBean data) {
        List<String> rows = new ArrayList<>();
        // A missing standings list gives an empty list, not an exception.
        if (data.getRank() != null) {
            for (MatchDataBean.RankBean team : data.getRank()) {
                // The arguments fill the resource's placeholders in this order: rank, team,
                // played, win, draw, lose, points.
                rows.add(getString(R.string.match_rank_row, team.getRank(), team.getTeam(), team.getPlayed(),
                        team.getWin(), team.getDraw(), team.getLose(), team.getPoints()));
            }
        }
        return rows;
    }
}
