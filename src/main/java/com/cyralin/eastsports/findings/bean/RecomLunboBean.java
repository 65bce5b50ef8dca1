/*
 * Holds a list of LunboDataBean items together with the inherited recomType tag, which the int
 * constructor sets at creation.
 */
package com.cyralin.eastsports.findings.bean;

import java.util.List;

/**
 * Description: 轮播的专家信息
 */
public class RecomLunboBean extends RecomBean {
    private List<LunboDataBean> data;
    public RecomLunboBean() {
    }

    public RecomLunboBean(int recomType) {
        setRecomType(recomType);
    }

    public List<LunboDataBean> getData() {
        return data;
    }

    public void setData(List<LunboDataBean> data) {
        this.data = data;
    }

    /**
     * Returns -1 for a null list and otherwise the list size, 0 included.
     */
    public int getSize(){
        return data == null ? -1 : data.size();
    }
}
