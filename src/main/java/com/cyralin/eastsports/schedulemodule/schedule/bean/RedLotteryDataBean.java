/*
 * Wraps a list of RedLotteryCaseBean entries in data together with an endkey string; both start
 * null until set, and getData returns the stored list itself rather than a copy.
 */
package com.cyralin.eastsports.schedulemodule.schedule.bean;

import java.io.Serializable;
import java.util.List;

public class RedLotteryDataBean implements Serializable {

    /**
     * 大神列表返回的data
     */

    private List<RedLotteryCaseBean> data;
    private String endkey;

    public List<RedLotteryCaseBean> getData() {
        return data;
    }

    public void setData(List<RedLotteryCaseBean> data) {
        this.data = data;
    }

    public String getEndkey() {
        return endkey;
    }

    public void setEndkey(String endkey) {
        this.endkey = endkey;
    }

}
