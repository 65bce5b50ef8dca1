/*
 * Contract for the match list: the view receives its presenter through setPresenter and
 * day-grouped matches through initData. The Presenter declares no methods.
 */
package com.cyralin.eastsports.business.schedule.presentation;

import com.cyralin.eastsports.business.schedule.bean.AllMatchBean;

import java.util.List;

/**
 * 赛事列表的视图与逻辑约定
 */
public interface MatchPresenter {
    interface View {
        void setPresenter(Presenter presenter);

        void initData(List<AllMatchBean.DataBean> list);
    }

    interface Presenter {
    }
}
