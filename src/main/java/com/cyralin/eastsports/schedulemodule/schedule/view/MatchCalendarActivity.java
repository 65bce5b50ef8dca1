/*
 * Presents a month calendar limited to the three months before and after the current one, opened
 * on the date passed in the "DATE" extra. getBundleExtras reads that date into selectedDate, and
 * initContentView then uses it to pick the starting month and day, so the extra must be present.
 * Tapping close finishes with no result. Tapping today returns today's date under "DATE" with
 * result code 1.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyralin.eastsports.loginmanager.CommonParams;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.moudlebase.analytics.Analytics;
import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.calendar.CalendarDateUtils;
import com.cyralin.eastsports.schedulemodule.calendar.CommonCalendarView;
import com.cyralin.eastsports.schedulemodule.schedule.presenter.CalendarContract;
import com.cyralin.eastsports.schedulemodule.schedule.bean.MatchCalendarBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MatchCalendarActivity extends BaseAppActivity implements View.OnClickListener,
        CalendarContract.CalendarDataCallback {
    CommonCalendarView calendarView;
    private CommonCalendarView.DateBean selectedDate;
    private TextView tvClose;
    private TextView tvToday;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        setNeedAnim(false);
        tvClose = (TextView) findViewById(R.id.tv_close);
        tvClose.setOnClickListener(this);
        tvToday = (TextView) findViewById(R.id.tv_today);
        tvToday.setOnClickListener(this);

        calendarView = (CommonCalendarView) findViewById(R.id.calendarView);
        Calendar calendar = Calendar.getInstance();
        List<String> months = new ArrayList<>();
        // Builds keys for offsets -3 through 3, seven months in all; each key is the year's digits
        // followed by the unpadded 1-based month, so month 5 appends "5" and month 11 appends
        // "11".
        for (int i = -3; i < 4; i++) {
            // Reset to now on each pass, so every offset is counted from the current month rather
            // than added cumulatively.
            calendar.setTime(new Date());
            calendar.add(Calendar.MONTH, i);
            months.add("" + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1));
        }
        // Index of the selected month within the seven keys: 3 when it is the current month, -1
        // when it falls outside the window; selectedDate's month is 1-based, matching the +1 used
        // for the keys.
        int currentMonth = months.indexOf("" + selectedDate.currentYear + selectedDate.currentMonth);
        calendar.setTime(new Date());
        // The minimum is the 1st of the month three back; from May that is the 1st of February.
        calendar.add(Calendar.MONTH, -3);
        calendarView.setMinDate(CalendarDateUtils.parseDate(calendar.get(Calendar.YEAR) +
                "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + "01", "yyyy-MM-dd"));
        // Starting from -3, adding 6 lands three months ahead of now, and the maximum is that
        // month's last day from getDaysOfMonth; from May that is the last day of August.
        calendar.add(Calendar.MONTH, 6);
        calendarView.setMaxDate(CalendarDateUtils.parseDate(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" +
                CommonParams.getDaysOfMonth(calendar), "yyyy-MM-dd"));
        calendarView.setup(null, currentMonth, selectedDate.currentDay);
        loadCalendarData();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        if (extras != null) {
            selectedDate = (CommonCalendarView.DateBean) extras.getSerializable("DATE");
        }
    }

    private void loadCalendarData() {

    }


    @Override
    public void handleCalendarNum(String version, List<MatchCalendarBean> dates) {
    }

    @Override
    public void handleCalendarNumError() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_match_calendar;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_close) {
            Analytics.onEvent("2.1.3", "", "");
            finish();
        } else if (id == R.id.tv_today) {
            Analytics.onEvent("2.1.4", "", "");
            // Calendar.MONTH counts from 0, so +1 gives the 1-based month that DateBean and the
            // month keys use.
            Calendar calendar = Calendar.getInstance();
            CommonCalendarView.DateBean today = new CommonCalendarView.DateBean(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            Intent intent = new Intent();
            intent.putExtra("DATE", today);
            // The caller reads the new date from the "DATE" extra; the close path sets no result.
            setResult(1, intent);
            finish();
        }
    }
}
