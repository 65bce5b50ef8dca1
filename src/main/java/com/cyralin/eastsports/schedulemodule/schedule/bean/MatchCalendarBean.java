/*
 * Maps one calendar day's entry: its date text and how many matches fall on it.
 */
package com.cyralin.eastsports.schedulemodule.schedule.bean;

import java.io.Serializable;

/**
 * 日历中一天的比赛场数，日期形如2017-03-18
 */
public class MatchCalendarBean implements Serializable {
    private String date;
    private int num;

    public int getNum() {
        return num;
    }
}
