package com.cyralin.eastsports.schedulemodule.schedule.bean;

/**
 * 足球比赛的数据，与MatchDataBean同一接口同一结构
 */
public class MatchFootBallDataBean extends MatchDataBean {
}
