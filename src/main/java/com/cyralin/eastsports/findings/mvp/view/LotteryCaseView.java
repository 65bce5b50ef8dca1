/*
 * Receives a loaded page of cases, or a bare signal that the load failed.
 */
package com.cyralin.eastsports.findings.mvp.view;

import com.cyralin.eastsports.findings.bean.RecomCaseDataBean;

/**
 * 方案列表
 */
public interface LotteryCaseView {
    void returnLotteryCase(RecomCaseDataBean recomCaseData);

    void returnFail();
}
