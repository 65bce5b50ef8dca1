/*
 * Serializable response grouping matches by day: data is a list of days, and each day holds its
 * date string and that day's events.
 */
package com.cyralin.eastsports.business.schedule.bean;

import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 按天分组的赛事：每天的日期和当天的比赛
 */
public class AllMatchBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String date;
        private List<MatchInfoBean> events;

        public String getDate() {
            return date;
        }

        public List<MatchInfoBean> getEvents() {
            return events;
        }
    }
}
