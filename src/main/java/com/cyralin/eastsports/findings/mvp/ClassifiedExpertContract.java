/*
 * Callbacks a classified-expert screen implements to receive either a page of experts or an error
 * message, each passed with the refresh flag.
 */
package com.cyralin.eastsports.findings.mvp;

import com.cyralin.eastsports.findings.bean.ClassifiedExpertDataBean;

import java.util.List;

/**
 * 分类专家列表
 */
public interface ClassifiedExpertContract {
    interface View {
        /** refresh is true for a load-more page. */
        void returnClassifiedExperts(boolean refresh, List<ClassifiedExpertDataBean.ClassifiedExpertBean> experts);

        void returnClassifiedExpertsFail(boolean refresh, String errorMsg);
    }
}
