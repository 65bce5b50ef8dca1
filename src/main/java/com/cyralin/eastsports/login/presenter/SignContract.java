/*
 * Callbacks SignPresenter uses: the task info load and the daily sign each have a success and an
 * error method. Either error may carry a null message.
 */
package com.cyralin.eastsports.login.presenter;

import com.cyralin.eastsports.login.bean.SignTaskInfoBean;
import com.cyralin.eastsports.moudlebase.bean.IntegralResultBean;

/**
 * 签到页与其 presenter 的约定
 */
public interface SignContract {
    /**
     * Error strings are null when the request parameters could not be built.
     */
    interface SignView {
        void handleSignTaskInfo(SignTaskInfoBean bean);

        void handleSignTaskInfoError(String error);

        void handleSign(IntegralResultBean bean);

        void handleSignError(String error);
    }
}
