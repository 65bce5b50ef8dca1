package com.cyralin.eastsports.schedulemodule.schedule.mvp;

import com.cyralin.eastsports.schedulemodule.schedule.bean.JingcaiBean;

/**
 * 竞彩比赛列表：按时间窗口取一个彩种的比赛
 */
public interface LotteryDetailContract {
    interface View {
        /** The window's matches; null when they could not be had. */
        void showData(JingcaiBean jingcaiBean);

        void hideLoading();
    }

    interface Presenter {
        void attachView(View view);

        void loadLotteryData(long startTime, long endTime, String lotteryType);
    }
}
