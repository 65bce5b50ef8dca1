/*
 * Today's key match count, kept as text.
 */
package com.cyralin.eastsports.business.homepage.model.bean;

/**
 * 今日重要比赛场数：data 为场数
 */
public class TodayImportMatchNumBean {
    private String data;

    /**
     * False for both a missing and an empty string, so one check covers both before the count is
     * shown.
     */
    public boolean hasData() {
        return data != null && !data.isEmpty();
    }

    public String getData() {
        return data;
    }
}
