/*
 * Wraps a single MatchInfoBean as data; unlike MatchBean, it does not extend BaseBean, so this is
 * its only field.
 */
package com.cyralin.eastsports.newsmodule.homepage.model.bean;

import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean;

import java.io.Serializable;

public class MatchDetailBean implements Serializable {
    private MatchInfoBean data;

    public MatchInfoBean getData() {
        return data;
    }

    public void setData(MatchInfoBean data) {
        this.data = data;
    }

}
