/*
 * Defines the contract for the home page. The presenter fetches the channel topics, and the view
 * receives either the topics or an error message.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import com.cyralin.eastsports.business.homepage.model.bean.TopicBean;

public interface HomePagePresenter {

    /*P层中的类*/
    interface Presenter{
        /*获取新闻主题*/
        void getTopics();

        /*添加新闻主题*/
        public void addTopic();
    }

    interface View {
        //处理订阅栏信息获取成功的情况
        void handleTopics(TopicBean mTopicBean);

        //处理订阅栏信息获取失败的情况
        void handleTopicsError(String msg);
    }

}
