/*
 * Holds the match a scheme refers to as all-String fields for date, team names, scores, status and
 * the saishi name and id, with plain getters and setters and no checks.
 */
package com.cyralin.eastsports.schedulemodule.schedule.bean;

import java.io.Serializable;

public class RedLotteryMatchBean implements Serializable {

    /**
     * 大神方案中的比赛参数
     */
    //比赛日期
    private String date;
    //主队比分
    private String homeScore;
    //主队名称
    private String homeTeam;
    /**
     * matchId and saishiId are text, so comparisons between ids need equals, not ==.
     */
    private String matchId;
    //	比赛名称
    private String saishi;
    private String saishiId;
    //	比赛状态
    private String status;
    //	客队比分
    private String visitScore;
    //	客队名称
    private String visitTeam;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Scores are Strings; comparing homeScore with visitScore numerically needs parsing both
     * first, since plain string comparison puts "10" before "9".
     */
    public String getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getSaishi() {
        return saishi;
    }

    public void setSaishi(String saishi) {
        this.saishi = saishi;
    }

    public String getSaishiId() {
        return saishiId;
    }

    public void setSaishiId(String saishiId) {
        this.saishiId = saishiId;
    }

    /**
     * status is free text; nothing in this class limits it to a fixed set of values.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVisitScore() {
        return visitScore;
    }

    public void setVisitScore(String visitScore) {
        this.visitScore = visitScore;
    }

    public String getVisitTeam() {
        return visitTeam;
    }

    public void setVisitTeam(String visitTeam) {
        this.visitTeam = visitTeam;
    }

}
