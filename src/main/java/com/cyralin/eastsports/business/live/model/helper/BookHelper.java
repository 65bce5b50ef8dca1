/*
 * Books and unbooks matches. Each booking is kept in three places: a cached map from match id to a
 * booked flag, an in-memory list of booked beans, and an exact wake-up alarm at the match start
 * time that fires MatchReceiver. bookMatch and cancleBookedMatch update all three, and every map
 * write broadcasts ACTION_BOOKED_STATE_CHANGED. The in-memory list is loaded from cache when the
 * class is initialized and is written back only by storeAllBookedMatchs. cancleAllBookedMatch
 * keeps a snapshot that restoreAllBookedMatch books again.
 */
package com.cyralin.eastsports.business.live.model.helper;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean;
import com.cyralin.eastsports.business.live.broadcast.MatchReceiver;
import com.cyralin.eastsports.schedulemodule.schedule.view.MatchLiveActivity;
import com.cyralin.eastsports.business.live.utils.BeanUtils;
import com.cyralin.eastsports.utils.FileUtil;
import com.cyralin.eastsports.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 赛程的预约的工具类 预约包括保存预约到本地和发送预约通知
 */
public class BookHelper {
    /**
     * Broadcast action sent after each write of the booked-flag map.
     */
    public static final String ACTION_BOOKED_STATE_CHANGED = "bookedStateChanged";
    /**
     * Cache directory shared by both the map file and the list file.
     */
    public static final String SAVE_BOOKED_MATCH_PATH = "BookedMatch";
    public static final String SAVE_BOOKED_MATCH_NAME = "BookedMatchMap";
    public static final String SAVE_BOOKED_MATCHS = "BookedMatchS";
    /**
     * Shared by every static method here. After the static block below it is never null, because
     * it falls back to an empty list.
     */
    private static List<MatchInfoBean> bookedMatchs;
    static {
        // Class initialization reads through BaseApplication.getContext(), so the application
        // context must be ready before this class is first used.
        bookedMatchs = getBookedMatchs(BaseApplication.getContext());
        if (bookedMatchs == null) {
            bookedMatchs = new ArrayList<>();
        }
    }
    /**
     * 预约赛事（会弹出提示信息）
     *
     * @param context
     * @param matchInfoBean
     */
    public static void bookMatch(Context context, MatchInfoBean matchInfoBean) {
        bookMatch(context, matchInfoBean, true);
    }

    /**
     * 预约赛事
     *
     * @param context
     * @param matchInfoBean
     * @param toastHint     是否弹出toast提示
     */
    public static void bookMatch(Context context, MatchInfoBean matchInfoBean, boolean toastHint) {
        if (matchInfoBean != null) {

            MatchInfoBean bookedMatchInfo = new MatchInfoBean();
            // The alarm below carries this new bean, while the in-memory list receives the
            // caller's own object.
            BeanUtils.copyValue(bookedMatchInfo, matchInfoBean);
            storeBookMatch(context, bookedMatchInfo, true);
            saveBookedMatch(matchInfoBean);

            //设置发送预约通知
            bookedMatchInfo.setIsmatched("0");
            String matchTimeStr = bookedMatchInfo.getStarttime();
            long matchTime = TimeUtils.getLongTime(matchTimeStr);
            // A start time that parses to 0 or less sets no alarm, but the booking is still stored
            // and the toast still shows.
            if (matchTime > 0) {
                Intent i = new Intent(context, MatchReceiver.class);
                i.setData(alarmData(bookedMatchInfo));
                i.putExtra(MatchReceiver.KEY_MATCH_INFO, bookedMatchInfo);
                // cancleBookedMatch builds the same receiver class, match data and request code to
                // match this PendingIntent, so each match has its own alarm. Extras are ignored
                // when intents are matched, and FLAG_UPDATE_CURRENT replaces them.
                PendingIntent pi = PendingIntent.getBroadcast(context, MatchReceiver.MATCH_NOTIFICATION_REQUEST_CODE,
                        i, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // On KITKAT and later, plain set() may be batched and delivered late, so setExact
                // is used to fire at the start time.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, matchTime, pi);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, matchTime, pi);
                }
            }
            if (toastHint) {
                Toast.makeText(context, R.string.match_book_success, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** What tells one match's alarm, or reminder, from another's. */
    private static Uri alarmData(MatchInfoBean matchInfoBean) {
        // Scheme "match" with the match id as the scheme-specific part, so different ids give
        // different data and therefore separate PendingIntents.
        return Uri.fromParts("match", matchInfoBean.getMatchid(), null);
    }

    /**
     * 发送赛事通知
     *
     * @param context
     * @param matchInfoBean
     */
    public static void sendMatchNotification(Context context, MatchInfoBean matchInfoBean) {
        if (matchInfoBean != null) {
            NotificationManager nm = (NotificationManager) context.getSystemService
                    (Context.NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(context);
            Intent i = new Intent(context, MatchLiveActivity.class);
            // The match data tells each reminder's intent apart, as it does each alarm's.
            i.setData(alarmData(matchInfoBean));
            i.putExtra(MatchReceiver.KEY_MATCH_INFO, matchInfoBean);
            // FLAG_ONE_SHOT lets this pending intent be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i,
                    PendingIntent.FLAG_ONE_SHOT);
            String titleStr = context.getString(R.string.booked_match_start, matchInfoBean
                    .getHome_team() + " vs " + matchInfoBean.getVisit_team());
            builder.setContentText(titleStr);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(context.getString(R.string.booked_match_start_title));
            builder.setContentTitle(context.getString(R.string.booked_match_start_title));
            builder.setAutoCancel(true);
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
            Notification noti = builder.getNotification();
            // The match id is the tag and 0 is the id, so each match gets its own notification,
            // and a second one for the same match replaces the first.
            nm.notify(matchInfoBean.getMatchid(), 0, noti);
        }
    }

    /**
     * 另外保存该赛程是否已预约
     *
     * @param context
     * @param matchInfoBean
     * @param isBooked      是否已预约
     */
    public static void storeBookMatch(Context context, MatchInfoBean matchInfoBean, boolean isBooked) {
        if (matchInfoBean != null) {

            // The whole map is read, changed for one id and written back on every call.
            HashMap<String, Boolean> map = (HashMap) FileUtil.getObjectFromCache(context, SAVE_BOOKED_MATCH_PATH, SAVE_BOOKED_MATCH_NAME);
            if (map == null) {
                map = new HashMap<>();
            }
            map.put(matchInfoBean.getMatchid(), isBooked);
            FileUtil.saveObjectToCache(context, SAVE_BOOKED_MATCH_PATH, SAVE_BOOKED_MATCH_NAME, map);
        }
        // Broadcast even when the bean is null and nothing was written.
        sendBookedStateChanged(context);
    }
    /**
     * 取得本地的保存是否已预约的map，查找该赛事是否已经预约
     *
     * @param context
     * @param matchInfoBean
     * @return
     */
    public static boolean hasBookedMatch(Context context, MatchInfoBean matchInfoBean) {
        boolean booked = false;
        if (matchInfoBean != null) {
            HashMap<String, Boolean> map = (HashMap) FileUtil.getObjectFromCache(context,
                    SAVE_BOOKED_MATCH_PATH, SAVE_BOOKED_MATCH_NAME);
            if (map != null) {
                // A missing id counts as not booked. The null check comes before unboxing the
                // Boolean.
                booked = map.get(matchInfoBean.getMatchid()) == null ? false : map.get(matchInfoBean
                        .getMatchid());
            }
        }
        return booked;
    }

    /**
     * 取消预约赛事（会弹出提示信息）
     *
     * @param context
     * @param matchInfoBean
     */
    public static void cancleBookedMatch(Context context, MatchInfoBean matchInfoBean) {
        cancleBookedMatch(context, matchInfoBean, true);
    }

    /**
     * 取消预约赛事
     *
     * @param context
     * @param matchInfoBean
     * @param toastHint     是否弹出toast提示
     */
    public static void cancleBookedMatch(Context context, MatchInfoBean matchInfoBean, boolean toastHint) {
        // Clears the stored flag and the list entry, then cancels the alarm through a
        // PendingIntent that matches the one bookMatch registered.
        storeBookMatch(context, matchInfoBean, false);

        deleteBookedMatch(matchInfoBean);

        Intent i = new Intent(context, MatchReceiver.class);
        i.setData(alarmData(matchInfoBean));
        i.putExtra(MatchReceiver.KEY_MATCH_INFO, matchInfoBean);
        PendingIntent pi = PendingIntent.getBroadcast(context, MatchReceiver
                .MATCH_NOTIFICATION_REQUEST_CODE, i, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pi);
        if (toastHint) {
            Toast.makeText(context, R.string.match_cancle_booked_success, Toast.LENGTH_SHORT).show();
        }

    }
    // 取消预约或者恢复预约时，保存预约状态
    private static List<MatchInfoBean>mrestoreBookedMatchs;
    /**
     * 取消所有预约
     */
    public static void cancleAllBookedMatch(Context context) {
        // The snapshot is taken afresh on each call, from the matches booked at that time.
        if (bookedMatchs!=null){
            // The copy is taken before the loop below removes entries, so restoreAllBookedMatch
            // still sees every match.
            mrestoreBookedMatchs=new ArrayList<>();
            mrestoreBookedMatchs.addAll(bookedMatchs);
        }
        if (bookedMatchs!=null){
            // 取消时会从列表中移除，所以从后往前遍历
            for (int i= bookedMatchs.size()-1;i>=0;i--){
                MatchInfoBean matchInfoBean= bookedMatchs.get(i);
                cancleBookedMatch(context,matchInfoBean,false);
            }
        }
    }

    /**
     * 恢复取消的预约
     * @param context
     */
    public static void restoreAllBookedMatch(Context context){
        // Stays null until cancleAllBookedMatch has run. The snapshot is kept afterwards, so a
        // second call books the same matches again; saveBookedMatch's contains check keeps the
        // list free of repeats.
        if (mrestoreBookedMatchs!=null){
            for (MatchInfoBean matchInfoBean:mrestoreBookedMatchs){
                bookMatch(context,matchInfoBean,false);
            }
        }
    }

    /**
     * 将所有收藏的赛事保存到本地
     * @param context
     */
    public static void storeAllBookedMatchs(Context context){
        // Until this runs, list changes made by booking and cancelling exist only in memory.
        if (bookedMatchs!=null){
            FileUtil.saveObjectToCache(context,SAVE_BOOKED_MATCH_PATH,SAVE_BOOKED_MATCHS,bookedMatchs);
        }
    }

    /**
     * 取得本地收藏的赛事列表
     * @param context
     */
    public static List<MatchInfoBean>getBookedMatchs(Context context){
        // Returns null when nothing has been cached. The static block relies on this to start with
        // an empty list.
        List<MatchInfoBean>bookedMatchs= (List<MatchInfoBean>) FileUtil.
                getObjectFromCache(context,SAVE_BOOKED_MATCH_PATH,SAVE_BOOKED_MATCHS);
        return bookedMatchs;
    }

    /**
     * 将收藏的赛事保存到内存中
     * @param matchInfoBean
     */
    public static void saveBookedMatch(MatchInfoBean matchInfoBean){
        // contains and remove go by MatchInfoBean.equals, so a bean that counts as equal is not
        // added twice.
        if (!bookedMatchs.contains(matchInfoBean)) {
            bookedMatchs.add(matchInfoBean);
        }
    }

    /**
     * 去除收藏的赛程
     * @param matchInfoBean
     */
    public static void deleteBookedMatch(MatchInfoBean matchInfoBean){
        if (bookedMatchs!=null){
            // Removes only the first entry equal to the bean.
            bookedMatchs.remove(matchInfoBean);
        }
    }

    /**
     * 发送预约状态改变的广播
     *
     * @param context
     */
    public static void sendBookedStateChanged(Context context) {
        // Carries only the action. Receivers must look up the current state themselves, for
        // example through hasBookedMatch.
        Intent i = new Intent(ACTION_BOOKED_STATE_CHANGED);
        context.sendBroadcast(i);
    }
}
