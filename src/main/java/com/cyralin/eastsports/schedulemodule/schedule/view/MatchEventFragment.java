/*
 * Turns the events of the shared match data into rows of time, team and text, loaded through the
 * base page's getMatchData. A time of 23, for example, starts the row with "23'".
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import com.cyralin.eastsports.schedulemodule.schedule.bean.MatchDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛况：比赛中的进球、红黄牌、换人等事件，按时间先后
 */
public class MatchEventFragment extends MatchPageFragment {
    @Override
    protected List<String> rows(MatchDataBean.DataBean data) {
        List<String> rows = new ArrayList<>();
        if (data.getEvents() != null) {
            for (MatchDataBean.EventBean event : data.getEvents()) {
                rows.add(event.getTime() + "'  " + event.getTeam() + "  " + event.getText());
            }
        }
        return rows;
    }
}
