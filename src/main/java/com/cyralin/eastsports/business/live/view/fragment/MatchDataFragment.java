/*
 * Shows a match's data screen as a pull-to-refresh list and keeps the data behind it up to date.
 * onCreateView sets up the data holders, reads the match from the arguments, builds the list and
 * adapter, then asks the presenter for three kinds of match data. Each response arrives in
 * handleMatchData, which fills the same bean and list objects the adapter was given and then
 * redraws the list. For a live match a Timer asks for the current data again every ten seconds
 * until the fragment is destroyed. A pull-to-refresh empties the lists and runs the same requests
 * again.
 */
package com.cyralin.eastsports.business.live.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.homepage.model.bean.MatchInfoBean;
import com.cyralin.eastsports.business.live.adapter.MatchDataAdpater;
import com.cyralin.eastsports.business.live.model.bean.FutureScheduleDataBean;
import com.cyralin.eastsports.business.live.model.bean.LatelyScoreBean;
import com.cyralin.eastsports.business.live.model.bean.MatchDataBean;
import com.cyralin.eastsports.business.live.model.bean.MatchHistoryBean;
import com.cyralin.eastsports.business.live.model.bean.MessageInfoBean;
import com.cyralin.eastsports.business.live.model.bean.PeriodScoreBean;
import com.cyralin.eastsports.business.live.model.bean.PlayerBean;
import com.cyralin.eastsports.business.live.model.bean.ScoreBean;
import com.cyralin.eastsports.business.live.model.bean.StatsTeamBean;
import com.cyralin.eastsports.business.live.model.bean.VsScoreBean;
import com.cyralin.eastsports.business.live.presenter.MatchDataPresenter;
import com.cyralin.eastsports.business.live.presenter.MatchDataPresenterImpl;
import com.cyralin.eastsports.business.live.utils.BeanUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MatchDataFragment extends Fragment implements MatchDataPresenter.View, XRecyclerView.LoadingListener {

    /**
     * Created only in autoGetMatchData and cancelled in onDestroy; it stays null for a finished
     * match.
     */
    private Timer timer;//定时器
    /**
     * Used in milliseconds as the Timer period, so 10000 gives one request every ten seconds.
     */
    public static final int AUTO_GET_DATA_TIME_INTERVAL = 10000;//10秒自动刷新

    private XRecyclerView dataXRecyclerView;
    private MatchDataAdpater matchDataAdpater;
    private MatchInfoBean mMatchBean;

    private MatchDataPresenterImpl matchDataPresenterImpl;
    /**
     * This bean and all the lists below are handed to the adapter once in initView, so they must
     * be changed in place and never reassigned.
     */
    private PeriodScoreBean periodScoreBean;
    private PlayerBean.PlayerDataBean playerDataBean;
    private List<MessageInfoBean> statsTeamData;
    private List<MatchHistoryBean> matchHistoryData;
    private List<ScoreBean> home_teamLatelyScore;
    private List<ScoreBean> visit_teamLatelyScore;
    private List<VsScoreBean> latelyScoreTeamCompareData;
    private List<FutureScheduleDataBean> home_futureSchedule;
    private List<FutureScheduleDataBean> visit_futureSchedule;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initData fills the fields that initView gives the adapter, and loadData
        // runs last because the responses use dataXRecyclerView and the adapter.
        View view = inflater.inflate(R.layout.fragment_data, container, false);
        initData();
        initView(view);
        initListener();
        loadData();
        return view;
    }

    /**
     * 初始化View
     *
     * @param view
     */
    private void initView(View view) {
        dataXRecyclerView = (XRecyclerView) view.findViewById(R.id.dataXRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dataXRecyclerView.setLayoutManager(linearLayoutManager);
        // Only pull-to-refresh is used; onLoadMore is left empty.
        dataXRecyclerView.setLoadingMoreEnabled(false);
        dataXRecyclerView.setPullRefreshEnabled(true);
        dataXRecyclerView.setLoadingListener(this);
        matchDataAdpater = new MatchDataAdpater(getContext(), mMatchBean, periodScoreBean,statsTeamData,playerDataBean,
                matchHistoryData, home_teamLatelyScore, visit_teamLatelyScore, latelyScoreTeamCompareData, home_futureSchedule, visit_futureSchedule);
        dataXRecyclerView.setAdapter(matchDataAdpater);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        createOrClearData();
        matchDataPresenterImpl = new MatchDataPresenterImpl(this);
        // The fragment must be created with an arguments Bundle; a null getArguments() would throw
        // here, and a missing "matchInfo" leaves mMatchBean null, so loadData then requests
        // nothing.
        mMatchBean = (MatchInfoBean) getArguments().getSerializable("matchInfo");

    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (matchDataPresenterImpl != null && mMatchBean != null) {
            int isMatched = 0;
            try {
                // If the value is not a number the parse fails and isMatched stays 0, so the match
                // is treated as live and polled; a value of "1" takes the else branch and loads
                // the current data once.
                isMatched = Integer.parseInt(mMatchBean.getIsmatched());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isMatched == 0) {//如果比赛进行中
                autoGetMatchData();
            } else {
                matchDataPresenterImpl.getMatchData(mMatchBean.getMatchid(), mMatchBean.getDataType(), "currentTimeMessage");
            }
            // These two requests are sent once per load whatever the match state; each reply comes
            // back through handleMatchData.
            matchDataPresenterImpl.getMatchData(mMatchBean.getMatchid(), mMatchBean.getDataType(), "beforeMatchMessage");
            matchDataPresenterImpl.getMatchData(mMatchBean.getMatchid(), mMatchBean.getDataType(), "tongjiMatchMessage");
        }

    }


    /**
     * 初始化事件
     */
    private void initListener() {

    }


    @Override
    public void handleMatchData(MatchDataBean matchBean) {
        // Both indicators are stopped before any null checks, so an empty reply still ends the
        // refresh animation.
        dataXRecyclerView.refreshComplete();
        dataXRecyclerView.loadMoreComplete();
        if (matchBean != null) {
            MatchDataBean.DataBean matchData = matchBean.getData();
            if (matchData != null) {
                //本场得分
                PeriodScoreBean newPeriodScoreBean = matchData.getScore_period();
                // The existing periodScoreBean is passed in rather than replaced, so the adapter
                // keeps pointing at the same object.
                BeanUtils.copyValue(periodScoreBean, newPeriodScoreBean);
                //技术统计
                PlayerBean playerBean = matchData.getPlayer();
                if (playerBean != null) {
                    PlayerBean.PlayerDataBean newPlayerDataBean = playerBean.getData();
                    BeanUtils.copyValue(playerDataBean, newPlayerDataBean);
                }
                //数据统计
                StatsTeamBean statsTeamBean = matchData.getStats_team();
                if (statsTeamBean != null) {
                    List<MessageInfoBean> messageInfo = statsTeamBean.getMessage();
                    if (messageInfo != null) {
                        // Lists are appended to, not replaced, so entries pile up across replies
                        // until createOrClearData empties them on the next pull-to-refresh.
                        statsTeamData.addAll(messageInfo);
                    }
                }
                //历史交锋
                List<List<MatchHistoryBean>> matchHistoryDataList = matchData.getMatch_history();
                // Only the first inner list of the history is shown; an empty outer list or a null
                // first entry adds nothing.
                if (matchHistoryDataList != null && matchHistoryDataList.size() > 0 && matchHistoryDataList.get(0) != null) {
                    matchHistoryData.addAll(matchHistoryDataList.get(0));
                }
                //双方最近战绩
                LatelyScoreBean latelyScoreBean = matchData.getLately_score();
                if (latelyScoreBean != null) {
                    home_teamLatelyScore.addAll(latelyScoreBean.getHostScore());
                    visit_teamLatelyScore.addAll(latelyScoreBean.getGuestScore());
                    latelyScoreTeamCompareData.addAll(latelyScoreBean.getVsScore());
                }
                //未来日程
                List<FutureScheduleDataBean> newHomeFutureScheduleData = matchData.getNextschedule_host();
                List<FutureScheduleDataBean> newVisitFutureScheduleData = matchData.getNextschedule_guest();
                if (newHomeFutureScheduleData != null) {
                    home_futureSchedule.addAll(newHomeFutureScheduleData);
                }
                if (newVisitFutureScheduleData != null) {
                    visit_futureSchedule.addAll(newVisitFutureScheduleData);
                }
            }
            // Runs whenever matchBean is not null, even when its data part was null.
            matchDataAdpater.notifyDataSetChanged();
        }
    }


    @Override
    public void handleMatchError(String errorMsg) {
        dataXRecyclerView.refreshComplete();
        dataXRecyclerView.loadMoreComplete();
    }

    @Override
    public void onRefresh() {
        // The lists are emptied first so that the reload does not add to the old rows; for a live
        // match loadData also restarts the Timer.
        createOrClearData();
        loadData();
    }

    /**
     * 设置、清除数据
     */
    private void createOrClearData() {
        // The two beans are only created once and are never cleared here; only the lists are
        // emptied.
        if (periodScoreBean == null) {
            periodScoreBean = new PeriodScoreBean();
        }
        if (playerDataBean==null){
            playerDataBean=new PlayerBean.PlayerDataBean();
        }
        if (statsTeamData == null) {
            // Created on the first call from initData; on later calls each list is cleared in
            // place because the adapter holds a reference to it.
            statsTeamData = new ArrayList<>();
        } else {
            statsTeamData.clear();
        }
        if (matchHistoryData == null) {
            matchHistoryData = new ArrayList<>();
        } else {
            matchHistoryData.clear();
        }
        if (home_teamLatelyScore == null) {
            home_teamLatelyScore = new ArrayList<>();
        } else {
            home_teamLatelyScore.clear();
        }
        if (visit_teamLatelyScore == null) {
            visit_teamLatelyScore = new ArrayList<>();
        } else {
            visit_teamLatelyScore.clear();
        }
        if (latelyScoreTeamCompareData == null) {
            latelyScoreTeamCompareData = new ArrayList<>();
        } else {
            latelyScoreTeamCompareData.clear();
        }
        if (home_futureSchedule == null) {
            home_futureSchedule = new ArrayList<>();
        } else {
            home_futureSchedule.clear();
        }
        if (visit_futureSchedule == null) {
            visit_futureSchedule = new ArrayList<>();
        } else {
            visit_futureSchedule.clear();
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onDestroy() {
        // Cancelling here stops the repeating requests once the fragment is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 自动刷新数据
     */
    private void autoGetMatchData() {
        // Any earlier Timer is cancelled, so only one repeating task polls at a time.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // An initial delay of 0 sends the first request at once, then one every
        // AUTO_GET_DATA_TIME_INTERVAL ms; run() executes on the Timer's own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Checks the fields again on each tick before sending a request.
                if (matchDataPresenterImpl != null && mMatchBean != null) {
                    matchDataPresenterImpl.getMatchData(mMatchBean.getMatchid(), mMatchBean.getDataType(), "currentTimeMessage");
                }
            }
        }, 0, AUTO_GET_DATA_TIME_INTERVAL);
    }


}
