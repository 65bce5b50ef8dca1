/*
 * Maps the lottery match reply: a list of days, each with its date string and its events. Every
 * event carries the match id, the competition, the time, the status, both teams with logos and
 * scores, three odds fields and a count. All classes are Serializable. Most fields are strings, so
 * callers parse scores, odds and status themselves.
 */
package com.cyralin.eastsports.schedulemodule.schedule.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 竞彩比赛，按日期分组：每场的两队、比分、状态（1未开始 2进行中 3已结束 4延期）、胜平负赔率与方案数
 */
public class JingcaiBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String date;
        private List<EventsBean> events;

        public String getDate() {
            return date;
        }

        public List<EventsBean> getEvents() {
            return events;
        }

        public static class EventsBean implements Serializable {
            private String eastmatchid;
            private String saishi;
            private String date;
            /**
             * A string, so the status codes must be compared as text, such as "1", not as numbers.
             */
            private String status;
            private String homeTeam;
            private String visitTeam;
            private String homeLogourly;
            private String visitLogourly;
            /**
             * Both scores are strings and need parsing before any arithmetic.
             */
            private String homeScore;
            private String visitScore;
            private String hvdh;
            /**
             * The three odds fields are strings and are not parsed here.
             */
            private String hvdd;
            private String hvdv;
            /**
             * The only int field of an event, which the class note calls the plan count.
             */
            private int count;

            public String getEastmatchid() {
                return eastmatchid;
            }

            public String getSaishi() {
                return saishi;
            }

            public String getDate() {
                return date;
            }

            public String getStatus() {
                return status;
            }

            public String getHomeTeam() {
                return homeTeam;
            }

            public String getVisitTeam() {
                return visitTeam;
            }

            public String getHomeLogourly() {
                return homeLogourly;
            }

            public String getVisitLogourly() {
                return visitLogourly;
            }

            public String getHomeScore() {
                return homeScore;
            }

            public String getVisitScore() {
                return visitScore;
            }

            public String getHvdh() {
                return hvdh;
            }

            public String getHvdd() {
                return hvdd;
            }

            public String getHvdv() {
                return hvdv;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
