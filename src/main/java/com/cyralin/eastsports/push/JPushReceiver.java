/*
 * Dispatches JPush broadcasts by intent action after logging their extras. For a received
 * notification, the "url" field of its extra JSON is reported through PushReporter with the source
 * "jpush". For an opened notification, the extra JSON is parsed and an activity is chosen from the
 * "type" field, then started from the receiver's context. Custom messages and rich-push callbacks
 * are only logged, and the registration ID and connection state are only read. openNewsDetail and
 * openMainActivity each check AppStateChecker.isAppForeground to choose between a helper route and
 * a direct activity start.
 */
package com.cyralin.eastsports.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.AppStateChecker;
import com.cyralin.eastsports.NavigationHelper;
import com.cyralin.eastsports.moudlebase.activity.SportsH5Activity;
import com.cyralin.eastsports.moudlebase.report.PushReporter;
import com.cyralin.eastsports.newsmodule.homepage.view.activity.PrimaryNewsDetailActivity;
import com.cyralin.eastsports.newsmodule.NewsNavigator;
import com.cyralin.eastsports.schedulemodule.schedule.view.MatchLiveActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles JPush broadcasts by action. All handling sits in one try whose catch is empty, so a null
 * bundle or malformed extra JSON ends processing silently.
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));

            //收到极光推送后接受的intent信息
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                //对接口获取极光推送的regid
                bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                //收到消息逻辑
                logReceivedMessage(bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                //收到push通知逻辑
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                // The extra is a JSON string; a null or malformed value makes the JSONObject
                // constructor throw, so the report is skipped.
                String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                JSONObject jsonObject = new JSONObject(extra);
                // optString yields an empty String for a missing url, and that value is still
                // reported.
                String newsurl = jsonObject.optString("url");
                PushReporter.report(newsurl, "jpush");
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                //用户点击push通知的逻辑
                String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                JSONObject jsonObject = new JSONObject(extra);
                String url = jsonObject.optString("url");
                String type = jsonObject.optString("type");
                String ispush = jsonObject.optString("ispush");
                // An absent or empty ispush is replaced by the text "null", so the news screen
                // always receives a non-empty isPush; e.g. {"type":"1","url":"u"} sends isPush
                // "null".
                if (TextUtils.isEmpty(ispush)) {
                    ispush = "null";
                }
                String isPush = ispush;
                // temp maps the type codes "1", "2", "3", "4" and "101" to 0 through 4 and stays
                // -1 for anything else; e.g. "101" gives 4.
                int temp = -1;
                // A missing type is read as an empty String, which matches no case.
                switch (type) {
                    case "1":
                        temp = 0;
                        break;
                    case "2":
                        temp = 1;
                        break;
                    case "3":
                        temp = 2;
                        break;
                    case "4":
                        temp = 3;
                        break;
                    case "101":
                        temp = 4;
                        break;
                    default:
                        break;
                }
                switch (temp) {
                    case 3:
                        Intent mainIntent = new Intent(context, MainActivity.class);
                        break;
                }
                //如果是资讯
                if ("1".equals(type)) {
                    // preload is handed to NewsNavigator, which picks the news intent; the URL and
                    // push markers are then added to whatever intent it returns.
                    String preload = jsonObject.optString("preload");
                    Intent newsIntent = NewsNavigator.createNewsIntent(preload, context);
                    newsIntent.putExtra("newsDetailUrl", url);
                    newsIntent.putExtra("isPush", isPush);
                    newsIntent.putExtra("isFromPush", true);
                    // NEW_TASK is required because a BroadcastReceiver context is not an Activity.
                    // CLEAR_TOP finishes any activities above an existing instance of the target.
                    newsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(newsIntent);
                } else if ("2".equals(type)) {
                    // A missing matchid becomes an empty String, and the match screen is still
                    // started with it.
                    String matchid = jsonObject.optString("matchid");
                    Log.e("JPush", matchid + ".......");
                    Intent mIntent = new Intent(context, MatchLiveActivity.class);
                    mIntent.putExtra("matchID", matchid);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mIntent);
                } else if ("101".equals(type)) {
                    // Type "101" opens the same match screen as "2", without the log line.
                    String matchid = jsonObject.optString("matchid");
                    Intent mIntent = new Intent(context, MatchLiveActivity.class);
                    mIntent.putExtra("matchID", matchid);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mIntent);
                } else if ("4".equals(type)) {
                    // Type "4" delegates to openMainActivity, so the main screen is reached
                    // whether or not the app is in the foreground.
                    openMainActivity(context);
                } else if ("5".equals(type)) {
                    // Type "5" differs from "2" only by the extra from_push, which is set to true.
                    String matchid = jsonObject.optString("matchid");
                    Intent mIntent = new Intent(context, MatchLiveActivity.class);
                    mIntent.putExtra("matchID", matchid);
                    mIntent.putExtra("from_push", true);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mIntent);
                } else if ("6".equals(type)) {
                    // Type "6" loads the same url field into the H5 page through the "load-url"
                    // extra; type "3" and any unlisted code start nothing.
                    String loadUrl = jsonObject.optString("url");
                    Intent mIntent = new Intent(context, SportsH5Activity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.putExtra("load-url", loadUrl);
                    context.startActivity(mIntent);
                }
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                //收到富媒体推送回调的逻辑
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                //连接状态改变的逻辑
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            }
        } catch (Exception e) {
        }

    }

    /**
     * 日志log
     */
    private static String extrasToString(Bundle bundle) {
        // Builds one log line per bundle key. The notification ID and connection flag are read
        // with their int and boolean getters, and other values are read as Strings.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty or missing extra is logged and skipped rather than parsed.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    // Each JSON field gets its own line under the extra key; e.g.
                    // {"type":"1","url":"u"} produces two lines, [type - 1] and [url - u].
                    Iterator it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse error is logged, and the remaining bundle keys are still processed.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Bundle.getString returns null for values of other types, so such keys print as
                // null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 打印收到的自定义消息及其 extra 数据
     */
    private void logReceivedMessage(Bundle bundle) {
        // Logs the custom message text and its extra as received, without parsing them.
        String messge = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.e(TAG, "receive message::::" + messge);

        Log.e(TAG, "receive extras::::" + extra);
    }

    /**
     * 打开新闻详情
     */
    private void openNewsDetail(Context context, String newsDetailUrl, String isPush) {
        Bundle bundle = new Bundle();
        bundle.putString("newsDetailUrl", newsDetailUrl);
        bundle.putString("isPush", isPush);
        // In the background the bundle goes to NavigationHelper with code 1; in the foreground
        // PrimaryNewsDetailActivity is started directly with the same extras.
        if (!AppStateChecker.isAppForeground()) {
            NavigationHelper.navigate(context, 1, bundle);
        } else {
            Intent intent = new Intent(context, PrimaryNewsDetailActivity.class);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 打开首页
     */
    private void openMainActivity(Context context) {
        if (!AppStateChecker.isAppForeground()) {
            // In the background the package's own launch intent is started; in the foreground
            // MainActivity is opened with IntentTag 2.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("IntentTag", 2);
            context.startActivity(intent);
        }
    }


}
