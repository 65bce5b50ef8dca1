/*
 * Joins a list of RecomExpertDataBean.RecomExpertBean records to the recomType tag inherited from
 * RecomBean.
 */
package com.cyralin.eastsports.findings.bean;

import java.util.List;

public class ExpertDataBean extends RecomBean {
    private List<RecomExpertDataBean.RecomExpertBean> mRecomExpertBeans;

    public List<RecomExpertDataBean.RecomExpertBean> getRecomExpertBeans() {
        return mRecomExpertBeans;
    }

    public void setRecomExpertBeans(List<RecomExpertDataBean.RecomExpertBean> recomExpertBeans) {
        mRecomExpertBeans = recomExpertBeans;
    }

    /**
     * A null list gives -1, so an unset list can be told apart from an empty one, which gives 0.
     */
    public int getRecomExpertSize(){
        return mRecomExpertBeans == null ? -1 : mRecomExpertBeans.size();
    }
}
