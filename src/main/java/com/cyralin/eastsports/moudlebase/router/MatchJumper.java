/*
 * Opens match screens through ARouter paths, passing fields of one MatchInfoBean as extras; each
 * method navigates from the activity it is given.
 */
package com.cyralin.eastsports.moudlebase.router;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean;

/**
 * 比赛相关页面的跳转：直播间、赛事详情
 */
public class MatchJumper {
    public static void openLiveMatch(Activity activity, MatchInfoBean matchInfo) {
        // The live room gets the match id as a string and the whole bean serialized.
        ARouter.getInstance().build("/sports/matchliveac")
                .withString("matchID", matchInfo.getMatchid())
                .withSerializable("matchInfo", matchInfo)
                .navigation(activity);
    }

    /** The competition page of the match. */
    public static void jumpToDetail(Activity activity, MatchInfoBean matchInfo) {
        // Only the competition id and name go along, under dotted keys.
        ARouter.getInstance().build("/sports/matchdetailac")
                .withString("match.saiShiId", matchInfo.getSaishi_id())
                .withString("match.name", matchInfo.getSaishi())
                .navigation(activity);
    }
}
