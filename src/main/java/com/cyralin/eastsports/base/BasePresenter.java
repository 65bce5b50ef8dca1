package com.cyralin.eastsports.base;

/**
 * 各页面 Presenter 的公共接口
 */
public interface BasePresenter {
}
