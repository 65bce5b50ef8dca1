/*
 * Declares the view and presenter contract for channel management: the view only receives a
 * presenter, and the presenter turns a list of topic channel entries into a filtered list.
 */
package com.cyralin.eastsports.business.channel.presentation;

import com.cyralin.eastsports.base.BasePresenter;
import com.cyralin.eastsports.base.BaseView;
import com.cyralin.eastsports.business.homepage.model.bean.TopicBean;

import java.util.List;

public interface ChannelPresenter {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {
        List<TopicBean.DataBean> filterChannel(List<TopicBean.DataBean> list);

        List<TopicBean.DataBean> filterUnselectedChannel(List<TopicBean.DataBean> list);
    }
}
