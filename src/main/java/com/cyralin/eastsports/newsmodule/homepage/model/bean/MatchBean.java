/*
 * Wraps a list of MatchInfoBean as data, on top of whatever common fields BaseBean holds; getData
 * returns the list as stored.
 */
package com.cyralin.eastsports.newsmodule.homepage.model.bean;

import com.cyralin.eastsports.commen.bean.BaseBean;
import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean;

import java.io.Serializable;
import java.util.List;

public class MatchBean extends BaseBean implements Serializable {
    private List<MatchInfoBean> data;
    public List<MatchInfoBean> getData() {
        return data;
    }

    public void setData(List<MatchInfoBean> data) {
        this.data = data;
    }

}
