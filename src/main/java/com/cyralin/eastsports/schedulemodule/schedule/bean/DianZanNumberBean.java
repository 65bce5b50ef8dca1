/*
 * Maps a like-count reply whose data holds one integer count; both classes are Serializable, so
 * they can be carried in an Intent or Bundle.
 */
package com.cyralin.eastsports.schedulemodule.schedule.bean;

import java.io.Serializable;

/**
 * 一支球队在一场比赛中得到的赞数
 */
public class DianZanNumberBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
