/*
 * Callbacks the followed-experts list implements for AttendExpertPresenter; isLoadMore is echoed
 * back so the view can tell a first page from an appended one.
 */
package com.cyralin.eastsports.login.me.presenter;

import com.cyralin.eastsports.login.bean.MyAttendExpertDataBean;

import java.util.List;

/**
 * 我关注的专家列表与其 presenter 的约定
 */
public interface AttendExpertContract {
    interface View {
        /**
         * cur is the cursor to pass to the next load.
         */
        void getAttendExpertsSuccess(List<MyAttendExpertDataBean.MyAttendExpertBean> attendList, String cur, boolean isLoadMore);

        void getAttendExpertsFail(String msg, boolean isLoadMore);
    }
}
