package com.cyralin.eastsports.schedulemodule.schedule.view;

/**
 * 竞彩一个彩种的比赛列表页（参数lottery_type），列表只有一页
 */
public class LotteryListFragment extends LotteryDetailFragment {
    /** The list has a single tab, so whichever tab is asked for is the one shown. */
    public void selectTab(int tab) {
    }
}
