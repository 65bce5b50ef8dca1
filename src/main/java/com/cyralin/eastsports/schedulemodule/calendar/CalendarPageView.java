/*
 * Shows one month of a match calendar as a grid of days and returns a tapped day to the hosting
 * Activity. The constructor inflates the grid, creates a presenter that reports back to this view,
 * and builds an adapter over the shared matchData list. loadData asks the presenter for match
 * counts for this page's year-month. handleCalendarNum replaces that list and pushes the counts
 * and the selected index to the adapter. A tap on a valid day puts a DateBean in a result Intent
 * and finishes the Activity.
 */
package com.cyralin.eastsports.schedulemodule.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.cyralin.eastsports.moudlebase.analytics.Analytics;
import com.cyralin.eastsports.schedulemodule.ResourceIds;
import com.cyralin.eastsports.schedulemodule.schedule.adapter.CalendarAdapter;
import com.cyralin.eastsports.schedulemodule.schedule.presenter.CalendarContract;
import com.cyralin.eastsports.schedulemodule.schedule.presenter.CalendarPresenter;
import com.cyralin.eastsports.schedulemodule.schedule.bean.MatchCalendarBean;

import java.util.ArrayList;
import java.util.List;

public class CalendarPageView extends LinearLayout implements CalendarContract.CalendarDataCallback {

    public static final String DATE_KEY = "DATE";

    private CalendarContract.Presenter presenter;
    private String yearMonth;
    private List<MatchCalendarBean> matchData = new ArrayList<>();
    private CalendarAdapter adapter;
    private GridView gridView;
    /**
     * -1 means no selected cell; setIndex must run before the counts arrive, because the value
     * only reaches the adapter inside handleCalendarNum.
     */
    private int selectedIndex = -1;

    public CalendarPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarPageView(Context context) {
        super(context, null);
    }

    public CalendarPageView(Context context, CommonCalendarView.DateBean dateBean) {
        super(context, null);
        initViews(context, dateBean);
        if (dateBean != null) {
            // The key is the year followed by the month string from StringUtil.padLeft (width 2,
            // fill "0"); it stays null when dateBean is null.
            yearMonth = dateBean.currentYear + StringUtil.padLeft
                    (String.valueOf(dateBean.currentMonth), 2, "0");
        }
    }

    public void loadData() {
        // Needs the constructor that takes a DateBean, since only that one creates the presenter;
        // results come back through handleCalendarNum on this view.
        presenter.loadCalendarNum(yearMonth);
    }

    private void initViews(Context context, CommonCalendarView.DateBean dateBean) {
        // Passing this as the root attaches the inflated layout directly to this LinearLayout.
        View view = View.inflate(context, ResourceIds.LayoutRes.item_page_month_day, this);
        gridView = view.findViewById(ResourceIds.IdRes.grid_view);
        presenter = new CalendarPresenter(this);

        // The adapter gets the same matchData list that the click handler later reads.
        adapter = new CalendarAdapter(dateBean, matchData);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Analytics.onEvent("2.1.5", "", "");
                // -1 marks a cell that holds no day. A day is accepted when no count was loaded
                // for its data index or its count is non-zero. The item is zero-based, so item 0
                // becomes day 1.
                int day = (Integer) adapter.getItem(position);
                if (day != -1 && (matchData.size() <= adapter.getDataIndex(position) || matchData.get(adapter.getDataIndex(position)).getNum() != 0)) {
                    CommonCalendarView.DateBean dateBean = adapter.getDateBean();
                    dateBean.setDay(day + 1);
                    Intent data = new Intent();
                    // The host must be an Activity because of the cast; it receives result code 1
                    // with the DateBean under DATE_KEY.
                    data.putExtra(DATE_KEY, dateBean);
                    ((Activity) getContext()).setResult(1, data);
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    @Override
    public void handleCalendarNum(String date, List<MatchCalendarBean> data) {
        // Clearing and refilling keeps the same list instance that the adapter and the click
        // handler hold.
        matchData.clear();
        matchData.addAll(data);
        adapter.setData(data, selectedIndex);
    }

    @Override
    public void handleCalendarNumError() {

    }

    public void setIndex(int index) {
        this.selectedIndex = index;
    }
}
