/*
 * Runs when a booked match's alarm fires. It reads the match from the intent and posts a start
 * reminder unless the "receive_order" setting (default true) is off. Then it marks the match as
 * not booked in the stored map, which also broadcasts a booked-state change.
 */
package com.cyralin.eastsports.business.live.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean;
import com.cyralin.eastsports.business.live.model.helper.BookHelper;
import com.cyralin.eastsports.utils.CacheUtils;

/**
 * @Description 赛事接收器。当接收到赛事时，如果开启了预约提醒，发送通知
 */
public class MatchReceiver extends BroadcastReceiver {
    public static final String KEY_MATCH_INFO = "matchInfo";
    /**
     * pendingIntent 的请求码
     */
    public static final int MATCH_NOTIFICATION_REQUEST_CODE = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        MatchInfoBean matchInfo = (MatchInfoBean) intent.getSerializableExtra(KEY_MATCH_INFO);
        // 判断是否需要通知赛事

        if (CacheUtils.getBoolean("receive_order", true)) {
            BookHelper.sendMatchNotification(context, matchInfo);
        }
        BookHelper.storeBookMatch(BaseApplication.getContext(), matchInfo, false);

    }

}
