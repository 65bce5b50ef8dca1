package com.cyralin.eastsports.schedulemodule.schedule.view;

import com.cyralin.eastsports.schedulemodule.schedule.bean.MatchDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球数据：两队的技术统计，如"篮板 45 : 40"
 */
public class BasketballDataFragment extends MatchPageFragment {
    @Override
    protected List<String> rows(MatchDataBean.DataBean data) {
        List<String> rows = new ArrayList<>();
        if (data.getStats() != null) {
            for (MatchDataBean.StatBean stat : data.getStats()) {
                rows.add(stat.getName() + "  " + stat.getHome() + " : " + stat.getVisit());
            }
        }
        return rows;
    }
}
