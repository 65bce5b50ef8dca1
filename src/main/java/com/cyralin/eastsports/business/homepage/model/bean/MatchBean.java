/*
 * Wraps a list of MatchInfoBean records in a Serializable holder with one get/set pair.
 */
package com.cyralin.eastsports.business.homepage.model.bean;

import java.io.Serializable;
import java.util.List;

public class MatchBean implements Serializable {
    private List<MatchInfoBean>  data ;

    public List<MatchInfoBean> getData() {
        return data;
    }

    public void setData(List<MatchInfoBean> data) {
        this.data = data;
    }
}
