/*
 * Fetches NewsBean data for the match content screen through LiveService and hands it to the view
 * given at construction. Both methods get a parameter map from MethodUtil.getTimestamp, add their
 * own keys in its timestamp callback and queue an asynchronous Retrofit call. Every failure path
 * passes null to the view, whether the map could not be made or the call failed, so the view must
 * treat a null bean as an error. The isRefresh and isJiJin flags are never sent; they are only
 * echoed back.
 */
package com.cyralin.eastsports.business.live.presenter;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.business.live.LiveService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchSaiKuangPresenterImpl implements MatchSaiKuangPresenter.Presenter {
    MatchSaiKuangPresenter.View view;

    public MatchSaiKuangPresenterImpl(MatchSaiKuangPresenter.View view) {
        this.view = view;
    }


    @Override
    public void getZiXun(final String saishiId, final String homeTeam, final String visitTeam, final boolean isRefresh) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                params.put("saishi_id",saishiId);
                // Both team names go in one comma-joined value; for example, home "A" and visit
                // "B" give "A,B".
                params.put("teamnames",homeTeam+","+visitTeam);
                // Sent as the string "20" because the map holds only strings.
                params.put("number","20");

                LiveService liveService = ServiceGenerator.createServicer(LiveService.class);
                Call<NewsBean> call = liveService.getRelateNews(params);
                call.enqueue(new Callback<NewsBean>() {
                    @Override
                    public void onResponse(Call<NewsBean> call, Response<NewsBean> response) {
                        // The HTTP status is not checked, so an error status also passes null,
                        // since Retrofit gives no body then.
                        if(view!=null&&response!=null){
                            view.handleZiXun(response.body(),isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsBean> call, Throwable t) {
                        if(view!=null){
                            view.handleZiXun(null,isRefresh);
                        }
                    }
                });
            }

            @Override
            public void failure() {
                if(view!=null){
                    view.handleZiXun(null,isRefresh);
                }
            }
        });
    }

    @Override
    public void getJiJinLuXiang(final String topicid, final boolean isJiJin) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // Only topicid is added; whatever getTimestamp put in the map is sent with it.
                params.put("topicid",topicid);

                LiveService liveService = ServiceGenerator.createServicer(LiveService.class);
                Call<NewsBean> call = liveService.getJiJinLuXiang(params);
                call.enqueue(new Callback<NewsBean>() {
                    @Override
                    public void onResponse(Call<NewsBean> call, Response<NewsBean> response) {
                        if(view!=null&&response!=null){
                            view.handleJiJinLuXiang(response.body(),isJiJin);
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsBean> call, Throwable t) {
                        if(view!=null){
                            view.handleJiJinLuXiang(null,isJiJin);
                        }
                    }
                });
            }

            // This sends the same null as a failed call, so the view cannot tell which stage
            // failed.
            @Override
            public void failure() {
                if(view!=null){
                    view.handleJiJinLuXiang(null,isJiJin);
                }
            }
        });
    }
}
