/*
 * Only registers itself with the view when built, and keeps no reference to it.
 */
package com.cyralin.eastsports.business.schedule.presentation;

/**
 * 赛事列表的逻辑：把自己交给视图
 */
public class MatchPresenterImpl implements MatchPresenter.Presenter {
    public MatchPresenterImpl(MatchPresenter.View view) {
        view.setPresenter(this);
    }
}
