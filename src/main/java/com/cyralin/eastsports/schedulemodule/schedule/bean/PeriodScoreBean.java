/*
 * Holds the per-period points of both teams as integer lists, with the full-game scores kept as
 * strings, all read through getters.
 */
package com.cyralin.eastsports.schedulemodule.schedule.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 篮球比赛各节比分：主队（team1）与客队（team2）每节的得分，及全场比分
 */
public class PeriodScoreBean implements Serializable {
    private List<Integer> team1_scores;
    private List<Integer> team2_scores;
    /**
     * The totals are strings, while the per-period points are integers.
     */
    private String home_score;
    private String visit_score;

    public List<Integer> getTeam1_scores() {
        return team1_scores;
    }

    public List<Integer> getTeam2_scores() {
        return team2_scores;
    }

    public String getHome_score() {
        return home_score;
    }

    public String getVisit_score() {
        return visit_score;
    }
}
