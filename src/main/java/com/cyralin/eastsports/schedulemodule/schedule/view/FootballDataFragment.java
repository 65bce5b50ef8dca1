package com.cyralin.eastsports.schedulemodule.schedule.view;

import java.util.Map;

/**
 * 足球数据：两队的技术统计，如"射门 12 : 8"，与篮球数据同样显示，取自足球数据接口
 */
public class FootballDataFragment extends BasketballDataFragment {
    @Override
    protected void load(Map<String, String> params) {
        service().getFootBallMatchData(params).enqueue(matchDataCallback());
    }
}
