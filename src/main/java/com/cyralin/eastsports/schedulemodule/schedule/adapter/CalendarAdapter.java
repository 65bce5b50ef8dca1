/*
 * Lays out one month as grid cells starting on Sunday: offset blank cells first, then one cell per
 * day. The constructor works out offset and the month's length from the DateBean. getItem and
 * getDataIndex turn a grid position into a zero-based day, which getView uses to label the cell
 * and to look up that day's match count in data. setData replaces the counts and the marked day,
 * then redraws.
 */
package com.cyralin.eastsports.schedulemodule.schedule.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyralin.eastsports.schedulemodule.calendar.CommonCalendarView;
import com.cyralin.eastsports.schedulemodule.schedule.bean.MatchCalendarBean;

import java.util.Calendar;
import java.util.List;

/**
 * 一个月的日期格：周日开头，1号之前的空格为-1，其余为从0数起的日；没有比赛的日子置灰，选中的日子标红
 */
public class CalendarAdapter extends BaseAdapter {
    private final CommonCalendarView.DateBean dateBean;
    /**
     * Count of blank cells before the 1st: 0 when the month starts on a Sunday, 6 when it starts
     * on a Saturday.
     */
    private final int offset;
    private final int days;
    private List<MatchCalendarBean> data;
    /**
     * Starts at -1, which matches no day, so nothing is marked until setData is called.
     */
    private int selectedIndex = -1;

    public CalendarAdapter(CommonCalendarView.DateBean dateBean, List<MatchCalendarBean> data) {
        this.dateBean = dateBean;
        this.data = data;
        Calendar calendar = Calendar.getInstance();
        // Clears every field first, so only the year, month and day set next affect the weekday
        // worked out.
        calendar.clear();
        // currentMonth is treated as 1 to 12, while Calendar counts months from 0.
        calendar.set(dateBean.currentYear, dateBean.currentMonth - 1, 1);
        offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public CommonCalendarView.DateBean getDateBean() {
        return dateBean;
    }

    /** The day's place in the month's data. */
    public int getDataIndex(int position) {
        return position - offset;
    }

    /** selectedIndex is the day of the month to mark, from 1. */
    public void setData(List<MatchCalendarBean> data, int selectedIndex) {
        this.data = data;
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: a 31-day month whose 1st is a Wednesday has offset 3 and 34 cells, with no
        // blank cells added after the last day.
        return offset + days;
    }

    @Override
    public Object getItem(int position) {
        // In that month, position 5 gives day 2, shown as 3, and positions 0 to 2 give -1.
        return position < offset ? -1 : position - offset;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        // Each cell is 40dp tall, converted to pixels with the screen density.
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * parent.getResources().getDisplayMetrics().density)));
        int day = (Integer) getItem(position);
        int index = getDataIndex(position);
        // Data is matched by position from the month's start, so data's first entry must be the
        // 1st; days past the end of data are never greyed.
        boolean noMatch = index >= 0 && index < data.size() && data.get(index).getNum() == 0;
        cell.setText(day == -1 ? "" : String.valueOf(day + 1));
        // The selected mark wins over greying, so a selected day with no matches still uses the
        // highlight colors.
        cell.setBackgroundColor(day != -1 && day + 1 == selectedIndex ? Color.parseColor("#ff3333") : Color.TRANSPARENT);
        cell.setTextColor(day != -1 && day + 1 == selectedIndex ? Color.WHITE : noMatch ? Color.parseColor("#cccccc") : Color.parseColor("#333333"));
        return cell;
    }
}
