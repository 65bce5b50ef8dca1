/*
 * Declares the month calendar presenter and the callback it reports to, either with the month's
 * day entries or with a bare error.
 */
package com.cyralin.eastsports.schedulemodule.schedule.presenter;

import com.cyralin.eastsports.schedulemodule.schedule.bean.MatchCalendarBean;

import java.util.List;

/**
 * 比赛日历：按月取每天的比赛场数
 */
public interface CalendarContract {
    interface CalendarDataCallback {
        void handleCalendarNum(String date, List<MatchCalendarBean> data);

        void handleCalendarNumError();
    }

    interface Presenter {
        /** yearMonth as 201703. */
        void loadCalendarNum(String yearMonth);
    }
}
