package com.cyralin.eastsports.schedulemodule.schedule.bean;

import com.cyralin.eastsports.schedulemodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间的页签：类型决定页面（1概况 2数据 3赛况 4集锦 5分析 8排名 9评论 10专家 11方案）
 */
public class MatchTabBean {
    private final int type;
    private final int titleRes;

    private MatchTabBean(int type, int titleRes) {
        this.type = type;
        this.titleRes = titleRes;
    }

    public int getType() {
        return type;
    }

    public int getTitleRes() {
        return titleRes;
    }

    /**
     * The tabs of a match in state (-1 not started, 0 live, 1 over): the overview, highlights when
     * there are any, analysis and table, data and events once it has started and has data, experts
     * and comments, and the plans last when it has any. The room counts on comments coming second
     * from the end and on the plans being last.
     */
    public static List<MatchTabBean> buildTabs(int state, boolean hasData, boolean hasLive, boolean hasExtraChannel, boolean hasPlan) {
        List<MatchTabBean> tabs = new ArrayList<>();
        tabs.add(new MatchTabBean(1, R.string.match_tab_overview));
        if (hasExtraChannel) {
            tabs.add(new MatchTabBean(4, R.string.match_tab_jijin));
        }
        tabs.add(new MatchTabBean(5, R.string.match_tab_analysis));
        tabs.add(new MatchTabBean(8, R.string.match_tab_rank));
        if (state != -1 && hasData) {
            tabs.add(new MatchTabBean(2, R.string.match_tab_data));
            tabs.add(new MatchTabBean(3, R.string.match_tab_event));
        }
        tabs.add(new MatchTabBean(10, R.string.match_tab_expert));
        tabs.add(new MatchTabBean(9, R.string.match_tab_comment));
        if (hasPlan) {
            tabs.add(new MatchTabBean(11, R.string.match_tab_plan));
        }
        return tabs;
    }
}
