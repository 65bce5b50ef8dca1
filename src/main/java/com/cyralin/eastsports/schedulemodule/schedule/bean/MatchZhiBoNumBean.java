/*
 * Holds a single integer under the name data.
 */
package com.cyralin.eastsports.schedulemodule.schedule.bean;

import java.io.Serializable;

/**
 * 文字直播的条数
 */
public class MatchZhiBoNumBean implements Serializable {
    private int data;
}
