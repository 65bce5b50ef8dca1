/*
 * Holds a text-live reply: a list under data whose entries each carry a period label, time, text
 * and both scores as strings, all read through getters.
 */
package com.cyralin.eastsports.schedulemodule.schedule.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文字直播：每条有节次（如"第一节"、"比赛结束"）、时间、内容和当时的比分，最新的在前
 */
public class MatchZhiBoBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable so that a single entry can be put into an Intent extra, as the overview page
     * does with the first one.
     */
    public static class DataBean implements Serializable {
        private String pid_text;
        private String time;
        private String text;
        private String home_score;
        private String visit_score;

        public String getPid_text() {
            return pid_text;
        }

        public String getTime() {
            return time;
        }

        public String getText() {
            return text;
        }

        public String getHome_score() {
            return home_score;
        }

        public String getVisit_score() {
            return visit_score;
        }
    }
}
