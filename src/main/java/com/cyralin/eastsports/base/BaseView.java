package com.cyralin.eastsports.base;

/**
 * 各页面 View 的公共接口：接收它的 Presenter
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
