/*
 * Holds one parsed page of point changes, nested as data.list, with score and time kept as
 * strings. Neither level is initialized, so a missing one stays null and callers must check both
 * getData() and getList().
 */
package com.cyralin.eastsports.login.bean;

import java.util.List;

/**
 * 积分明细的一页
 */
public class SignDetailBean {
    private SignDetailDataBean data;

    public SignDetailDataBean getData() {
        return data;
    }

    public static class SignDetailDataBean {
        private List<SignDetailData> list;

        public List<SignDetailData> getList() {
            return list;
        }
    }

    /** 一条积分变动：说明、积分、时间 */
    public static class SignDetailData {
        private String title;
        private String score;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getScore() {
            return score;
        }

        public String getTime() {
            return time;
        }
    }
}
