/*
 * Holds the parsed sign-in and task response: the user's points, a sign-in block with the streak
 * length, a flag for today and the per-day rewards, and the daily (per) and one-time (once) task
 * lists. Fields are private with getters only, so their values come from parsing. The one
 * exception is getDefaultSignInfos, which builds placeholder days itself.
 */
package com.cyralin.eastsports.login.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到与任务信息：积分、连续签到天数、7天签到奖励、每日任务与新手任务
 */
public class SignTaskInfoBean {
    private TaskInfoDataBean data;

    public TaskInfoDataBean getData() {
        return data;
    }

    /** 未取到数据前显示的7天 */
    public List<SignInfo> getDefaultSignInfos() {
        // Builds seven unsigned days labelled 1天 to 7天 with empty rewards; the third day, for
        // example, is "3天". is_signed stays 0, so no day shows as signed. The method reads no
        // field of this bean and returns a new list on every call.
        List<SignInfo> infos = new ArrayList<>();
        for (int day = 1; day <= 7; day++) {
            SignInfo info = new SignInfo();
            info.day = day + "天";
            info.score = "";
            infos.add(info);
        }
        return infos;
    }

    public static class TaskInfoDataBean {
        private String user_score;
        private SignTaskBean sign;
        private List<TaskBean> per;
        private List<TaskBean> once;

        public String getUser_score() {
            return user_score;
        }

        public SignTaskBean getSign() {
            return sign;
        }

        public List<TaskBean> getPer() {
            return per;
        }

        public List<TaskBean> getOnce() {
            return once;
        }
    }

    public static class SignTaskBean {
        private int sign_days;
        private int is_signed;
        private List<SignInfo> sign_info;

        public int getSign_days() {
            return sign_days;
        }

        public int getIs_signed() {
            return is_signed;
        }

        public List<SignInfo> getSign_info() {
            return sign_info;
        }
    }

    /** 签到日：第几天、奖励积分、是否已签 */
    public static class SignInfo {
        private String day;
        private String score;
        private int is_signed;

        public String getDay() {
            return day;
        }

        public String getScore() {
            return score;
        }

        public int getIs_signed() {
            return is_signed;
        }
    }

    /** 任务：名称、奖励积分、是否完成 */
    public static class TaskBean {
        private String title;
        private String score;
        private int is_done;

        public String getTitle() {
            return title;
        }

        public String getScore() {
            return score;
        }

        public int getIs_done() {
            return is_done;
        }
    }
}
