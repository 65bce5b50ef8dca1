/*
 * The presenter sends the feedback text and phone, and the view hears only success or failure,
 * with no message.
 */
package com.cyralin.eastsports.business.me.presenter;

/**
 * 意见反馈页与其 presenter 的约定
 */
public interface FeedBackPresenter {
    interface View {
        void handleFeedBackSuccess();

        void handleFeedBackError();
    }

    interface Presenter {
        void feedBack(String content, String phone);
    }
}
