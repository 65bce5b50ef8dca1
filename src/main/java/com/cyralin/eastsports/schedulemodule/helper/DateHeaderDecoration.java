/*
 * Gives FloatingItemDecoration's setters date-oriented names: setHeaderHeight forwards to
 * setmTitleHeight and setDates forwards the position-to-date map to setKeys. All drawing is left
 * to the parent class.
 */
package com.cyralin.eastsports.schedulemodule.helper;

import android.content.Context;

import com.cyralin.eastsports.widget.helper.FloatingItemDecoration;

import java.util.Map;

/**
 * 按日期分组的列表标题，与FloatingItemDecoration相同：dates中的项（从1数起）上方画出日期
 */
public class DateHeaderDecoration extends FloatingItemDecoration {
    public DateHeaderDecoration(Context context, int titleBackground, float dividerWidth, float dividerHeight) {
        super(context, titleBackground, dividerWidth, dividerHeight);
    }

    public void setHeaderHeight(int headerHeight) {
        setmTitleHeight(headerHeight);
    }

    public void setDates(Map<Integer, String> dates) {
        setKeys(dates);
    }
}
