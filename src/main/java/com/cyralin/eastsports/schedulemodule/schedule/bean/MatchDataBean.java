/*
 * Maps a match data reply, where one data object bundles lists of stats, events, past meetings and
 * table rows, plus a period score object. Each list's element type is a nested class, except for
 * past meetings, which reuse RedLotteryMatchBean. The period score uses PeriodScoreBean. Every
 * class declared here is Serializable.
 */
package com.cyralin.eastsports.schedulemodule.schedule.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一场比赛的数据：技术统计、篮球的各节比分、事件、两队交锋与近况、所在赛事的积分榜
 */
public class MatchDataBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<StatBean> stats;
        private List<EventBean> events;
        /**
         * Past meetings reuse RedLotteryMatchBean rather than a nested class of this file.
         */
        private List<RedLotteryMatchBean> history;
        private List<RankBean> rank;
        /**
         * The only member of data that is not a list; the class note ties it to basketball's
         * per-period scores.
         */
        private PeriodScoreBean score_period;

        public List<StatBean> getStats() {
            return stats;
        }

        public List<EventBean> getEvents() {
            return events;
        }

        public List<RedLotteryMatchBean> getHistory() {
            return history;
        }

        public List<RankBean> getRank() {
            return rank;
        }

        public PeriodScoreBean getScore_period() {
            return score_period;
        }
    }

    /** One figure of both teams, as 射门 12 : 8. */
    public static class StatBean implements Serializable {
        private String name;
        /**
         * Both sides are strings, shown as received and not summed or compared here.
         */
        private String home;
        private String visit;

        public String getName() {
            return name;
        }

        public String getHome() {
            return home;
        }

        public String getVisit() {
            return visit;
        }
    }

    /** A goal, card, change or period end, at its minute. */
    public static class EventBean implements Serializable {
        private String time;
        /**
         * The team is plain text, and nothing here checks it against the two teams of the match.
         */
        private String team;
        private String text;

        public String getTime() {
            return time;
        }

        public String getTeam() {
            return team;
        }

        public String getText() {
            return text;
        }
    }

    /** A team's place in the competition's table. */
    public static class RankBean implements Serializable {
        /**
         * The rank and all counts are ints, unlike the string fields of the other nested classes.
         */
        private int rank;
        private String team;
        private int played;
        private int win;
        private int draw;
        private int lose;
        /**
         * Points are stored as received and are not worked out from win, draw and lose here.
         */
        private int points;

        public int getRank() {
            return rank;
        }

        public String getTeam() {
            return team;
        }

        public int getPlayed() {
            return played;
        }

        public int getWin() {
            return win;
        }

        public int getDraw() {
            return draw;
        }

        public int getLose() {
            return lose;
        }

        public int getPoints() {
            return points;
        }
    }
}
