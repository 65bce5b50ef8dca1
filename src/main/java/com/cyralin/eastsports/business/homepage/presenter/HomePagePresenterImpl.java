/*
 * Fetches the full channel list asynchronously through Retrofit and reconciles it with the cache.
 * A non-empty reply is always saved as the full list. It is passed to the view and saved as the
 * user's selection only when no selection has been cached yet. An empty body or a network failure
 * falls back to the cached full list, or reports an error message when there is none.
 */
package com.cyralin.eastsports.business.homepage.presenter;

import com.cyralin.eastsports.business.homepage.HomePageService;
import com.cyralin.eastsports.business.homepage.model.bean.TopicBean;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.loginmanager.CommonParams;
import com.cyralin.eastsports.retrofit.ServiceGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePagePresenterImpl implements HomePagePresenter.Presenter {
    private HomePagePresenter.View view;

    public HomePagePresenterImpl(HomePagePresenter.View view){
        this.view = view;
    }

    /**
     * 获取所有栏目
     */
    @Override
    public void getTopics() {
        HomePageService homePageService = ServiceGenerator.createShortTimeOutServicer(HomePageService.class);
        Call<TopicBean> call = homePageService.getNewsTopics(CommonParams.getBaseParams());
        call.enqueue(new Callback<TopicBean>() {
            @Override
            public void onResponse(Call<TopicBean> call, Response<TopicBean> response) {
                // response.body() is null for an unsuccessful HTTP status, so that case goes to
                // the cache fallback below.
                if (view != null && response.body() != null){
                    TopicBean topicBean = response.body();
                    if (topicBean != null){
                        // On a first run the reply seeds the user's selection. Once a selection
                        // exists, a successful reply updates only the full list and the view is
                        // not called.
                        if (HomepageCacheUtils.getChannel() ==null){
                            HomepageCacheUtils.saveChannel(topicBean);
                            view.handleTopics(topicBean);//只在频道缓存为空时执行
                        }
                        HomepageCacheUtils.saveTopics(topicBean);//所有频道
                    }
                } else if (view != null){
                    TopicBean mTopicBean = HomepageCacheUtils.getTopics();
                    if (mTopicBean != null){
                        view.handleTopics(mTopicBean);
                    }else{
                        view.handleTopicsError(response.message());
                    }
                }

            }

            @Override
            public void onFailure(Call<TopicBean> call, Throwable t) {
                // A network failure takes the same fallback, and reports the throwable's message
                // when nothing is cached.
                TopicBean mTopicBean = HomepageCacheUtils.getTopics();
                if (mTopicBean != null){
                    view.handleTopics(mTopicBean);
                }else{
                    view.handleTopicsError(t.getMessage());
                }
            }
        });
    }



    @Override
    public void addTopic() {

    }

}
