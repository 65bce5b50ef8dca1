/*
 * Dispatches JPush broadcasts by action. It logs each intent's extras and reports a notification's
 * arrival with its payload "url" to PushStatistics. When a notification is opened, it parses the
 * JSON extras and starts the screen chosen by the "type" field. All branches run inside one try
 * block, so an exception while reading extras or parsing JSON ends handling of that broadcast with
 * a logged error. openMainActivity and openNewsDetail both consult AppStatusChecker to choose
 * between starting the app and opening the target activity directly.
 */
package com.cyralin.eastsports;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.cyralin.eastsports.moudlebase.activity.SportsH5Activity;
import com.cyralin.eastsports.moudlebase.stats.PushStatistics;
import com.cyralin.eastsports.newsmodule.NewsRouter;
import com.cyralin.eastsports.business.homepage.view.activity.PrimaryNewsDetailActivity;
import com.cyralin.eastsports.schedulemodule.schedule.view.MatchLiveActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义JPush message 接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before the action is examined, so every broadcast's extras are
            // logged whatever its action.
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                logMessage(bundle);

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                JSONObject json = new JSONObject(extras);
                // getString throws JSONException when "url" is absent, which the outer catch logs,
                // so arrival is reported only for payloads carrying a url, always labelled
                // "jpush".
                PushStatistics.reportArrived(json.getString("url"), "jpush");
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                //打开自定义的Activity
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                JSONObject json = new JSONObject(extras);
                // optString returns "" for absent keys, so url, type and ispush are never null
                // here and the string switch on type below cannot hit a null.
                String url = json.optString("url");
                String type = json.optString("type");
                String ispush = json.optString("ispush");
                String isPush = ispush;
                // An absent or empty ispush is forwarded as the literal text "null"; e.g.
                // {"type":"1"} gives isPush "null" while {"ispush":"0"} gives "0".
                if (TextUtils.isEmpty(ispush)) {
                    isPush = "null";
                }
                int index = -1;
                switch (type) {
                    case "1":
                        index = 0;
                        break;
                    case "2":
                        index = 1;
                        break;
                    case "3":
                        index = 2;
                        break;
                    case "4":
                        index = 3;
                        break;
                    case "101":
                        index = 4;
                }
                Intent intent1;
                switch (index) {
                    case 3:
                        intent1 = new Intent(context, MainActivity.class);
                        break;
                }
                // Routing by type: "1" opens news detail, "2", "5" and "101" open the live match
                // page keyed by "matchid", "4" opens the main screen, and "6" opens the web page;
                // "3" or any other value starts nothing.
                if ("1".equals(type)) {
                    // NewsRouter chooses the detail Intent from the "preload" value; the news URL
                    // and the push markers are then added as extras.
                    intent1 = NewsRouter.getNewsDetailIntent(json.optString("preload"), context);
                    intent1.putExtra("newsDetailUrl", url);
                    intent1.putExtra("isPush", isPush);
                    intent1.putExtra("isFromPush", true);
                    // FLAG_ACTIVITY_NEW_TASK is required because a receiver's Context is not an
                    // Activity; CLEAR_TOP reuses an existing instance in the task by removing the
                    // activities above it.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                } else if ("2".equals(type)) {
                    String modeType = json.optString("matchid");
                    Log.e("JPush",modeType+".......");
                    // The match id is passed as a string under "matchID"; an absent matchid sends
                    // "".
                    intent1 = new Intent(context, MatchLiveActivity.class);
                    intent1.putExtra("matchID", modeType);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                } else if ("101".equals(type)) {
                    String modeType = json.optString("matchid");
                    intent1 = new Intent(context, MatchLiveActivity.class);
                    intent1.putExtra("matchID", modeType);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                } else if ("4".equals(type)) {
                    openMainActivity(context);
                } else if ("5".equals(type)) {
                    String modeType = json.optString("matchid");
                    intent1 = new Intent(context, MatchLiveActivity.class);
                    intent1.putExtra("matchID", modeType);
                    // from_push is the only difference between this Intent and the ones built for
                    // types "2" and "101".
                    intent1.putExtra("from_push", true);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                } else if ("6".equals(type)) {
                    // The payload's "url" field is the page to load, passed under the "load-url"
                    // key.
                    String load_url = json.optString("url");
                    intent1 = new Intent(context, SportsH5Activity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.putExtra("load-url", load_url);
                    context.startActivity(intent1);
                }
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

                // Rich push callbacks are only logged with their extra payload.
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            }
        } catch (Exception e) {
            // Catches anything thrown by the branches above, including JSON parse errors, so one
            // bad broadcast ends with a log line rather than an uncaught exception in onReceive.
            Log.e(TAG, "[MyReceiver] onReceive failed", e);
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "\nkey:…, value:…" line per extra, reading the notification id as an int and
        // the connection flag as a boolean, since getString would return null for those typed
        // values.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty or absent EXTRA_EXTRA is skipped with an info log instead of being
                // parsed.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator it = json.keys();

                    while (it.hasNext()) {
                        // Each inner JSON field becomes its own line under the outer key; e.g.
                        // {"type":"2"} appends "key:" plus the EXTRA_EXTRA key name, then ",
                        // value: [type - 2]".
                        String myKey = ((String) it.next()).toString();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed JSON extra only omits those lines; the loop goes on printing the
                    // remaining keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    private void logMessage(Bundle bundle) {
        // Custom messages are only logged at error level with their extras; nothing is opened for
        // them.
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.e(TAG, "receive message::::" + message);
        Log.e(TAG, "receive extras::::" + extras);
    }

    /**
     * Packs the URL and isPush into one Bundle; if AppStatusChecker reports the app not running,
     * the bundle goes to AppLauncher.launch with 1, otherwise PrimaryNewsDetailActivity is started
     * with it directly.
     */
    private void openNewsDetail(Context context, String url, String isPush) {
        Bundle bundle = new Bundle();
        bundle.putString("newsDetailUrl", url);
        bundle.putString("isPush", isPush);

        if (!AppStatusChecker.isAppRunning()) {
            AppLauncher.launch(context, 1, bundle);
            return;
        } else {
            final Intent intent = new Intent(context, PrimaryNewsDetailActivity.class);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }


    /**
     * If the app is not running, it is started through the package's launcher Intent, the same
     * entry the home screen uses; otherwise MainActivity is started with only NEW_TASK, so
     * existing activities are not cleared, and IntentTag 2 is attached.
     */
    private void openMainActivity(Context context) {
        if (!AppStatusChecker.isAppRunning()) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            context.startActivity(launchIntent);
            return;
        } else {
            final Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("IntentTag", 2);
            context.startActivity(intent);
        }
    }
}
