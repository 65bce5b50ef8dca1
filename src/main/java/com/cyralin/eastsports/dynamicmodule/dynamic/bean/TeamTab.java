/*
 * Immutable pair of a tab type code and a title string resource for the team page.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.bean;

import com.cyralin.eastsports.dynamicmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队页的标签：type 1 动态，2 赛程，3 视频
 */
public class TeamTab {
    private final int type;
    private final int titleRes;

    public TeamTab(int type, int titleRes) {
        this.type = type;
        this.titleRes = titleRes;
    }

    /**
     * Returns a new list on each call, ordered dynamic, schedule, video with types 1, 2 and 3, so
     * a caller changing it does not affect others.
     */
    public static List<TeamTab> defaultTabs() {
        List<TeamTab> tabs = new ArrayList<>();
        tabs.add(new TeamTab(1, R.string.dynamic_detail_topic_dynamic));
        tabs.add(new TeamTab(2, R.string.dynamic_detail_topic_schedule));
        tabs.add(new TeamTab(3, R.string.dynamic_detail_topic_video));
        return tabs;
    }

    public int getType() {
        return type;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
