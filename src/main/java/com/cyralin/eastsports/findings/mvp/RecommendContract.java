package com.cyralin.eastsports.findings.mvp;

import com.cyralin.eastsports.findings.bean.RecomCaseDataBean;
import com.cyralin.eastsports.findings.bean.RecomExpertDataBean;

import java.util.List;

/**
 * 推荐页
 */
public interface RecommendContract {
    interface RecommendView {
        /** refresh is true for a load-more page; cursor is where the next page of experts starts. */
        void onRecommendLoaded(boolean refresh, List<RecomExpertDataBean.RecomExpertBean> experts,
                               List<RecomCaseDataBean.RecomCaseBean> cases, String cursor);

        void onLoadError(boolean refresh, int errorCode, String errorMessage);

        /** attendState 1: the user follows the expert, 0: not. */
        void onAttendChanged(String expertId, String teamId, int attendState);
    }
}
