/*
 * Receives Xiaomi push callbacks. Notification clicks pass the message content to
 * PushMessageHandler.handleNotificationClick, while arrivals and pass-through messages are only
 * logged. Command results become one log line per command name. A successful registration triggers
 * four calls to k.f with fixed names before the result is logged. parseJson maps a JSON payload's
 * "type" to an activity using the same codes as the JPush receiver, reading fields through r.
 */
package com.cyralin.eastsports.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cyralin.eastsports.AppStateChecker;
import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.commen.utils.LogUtil;
import com.cyralin.eastsports.moudlebase.activity.SportsH5Activity;
import com.cyralin.eastsports.newsmodule.NewsNavigator;
import com.cyralin.eastsports.schedulemodule.schedule.view.MatchLiveActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.k;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MiPushReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogUtil.debug("fy", "透传消息");
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Arrival only logs the topic; no navigation happens until the notification is clicked.
        LogUtil.debug("fy", "接收到通知消息" + message.getTopic());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        //处理推送
        PushMessageHandler.handleNotificationClick(context, message.getContent());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The argument list may be null or hold fewer than two items; a missing position becomes
        // null, which string concatenation prints as null, e.g. "设置alias null 成功".
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log = "";
        if ("register".equals(command)) {
            // A result code of 0 counts as success; any other value logs the failure with
            // getReason.
            if (message.getResultCode() == 0L) {
                log = "注册成功";
            } else {
                log = "注册失败";
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "设置alias " + cmdArg1 + " 成功";
            } else {
                log = "设置alias失败：" + message.getReason();
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "取消设置alias " + cmdArg1 + " 成功";
            } else {
                log = "取消设置alias失败：" + message.getReason();
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "set account success";
            } else {
                log = "set account fail:" + message.getReason();
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "Unset account success";
            } else {
                log = "Unset account fail:" + message.getReason();
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "subscribe topic success";
            } else {
                log = "subscribe topic fail:" + message.getReason();
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "Unsubscribe topic success";
            } else {
                log = "Unsubscribe topic fail:" + message.getReason();
            }
        } else {
            // Any command not listed above logs only its reason.
            log = message.getReason();
        }
        LogUtil.debug("fy", log);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log = "";
        // Only the register command is acted on; other commands log just their reason.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                // These calls happen only on a result code of 0, each with a fixed name and null
                // as the third argument, before the log line is built.
                k.f(context, "EastSports", null);
                k.f(context, "all_match", null);
                k.f(context, "all", null);
                k.f(context, "shouye", null);
                // The log line starts with the first command argument, or with null when there is
                // none.
                log = cmdArg1 + "注册成功";
            } else {
                log = cmdArg1 + "注册失败" + message.getReason();
            }
        } else {
            log = message.getReason();
        }
        LogUtil.debug("fy", "onReceiveRegisterResult: " + log);
    }


    /**
     * 解析json
     */
    private void parseJson(Context context, String json) {
        // Null or empty input does nothing; malformed JSON prints a stack trace and leaves
        // jsonObject null, so no screen is opened.
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                String url = jsonObject.r("url");
                String type = jsonObject.r("type");
                String ispush = jsonObject.r("ispush");
                // As in the JPush receiver, an empty ispush becomes the text "null" before it is
                // attached as the isPush extra.
                if (TextUtils.isEmpty(ispush)) {
                    ispush = "null";
                }
                switch (type) {
                    case "4":
                        Intent mainIntent = new Intent(context, MainActivity.class);
                        break;
                }
                // Type "1" goes through NewsNavigator with preload, "2" and "101" open the match
                // screen, "5" adds from_push, "4" goes to startMainActivity and "6" opens the H5
                // page; other codes start nothing.
                if ("1".equals(type)) {
                    String preload = jsonObject.r("preload");
                    Intent newsIntent = NewsNavigator.createNewsIntent(preload, context);
                    newsIntent.putExtra("newsDetailUrl", url);
                    newsIntent.putExtra("isPush", ispush);
                    newsIntent.putExtra("isFromPush", true);
                    // NEW_TASK is needed because the context passed to a receiver is not an
                    // Activity.
                    newsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(newsIntent);
                } else if ("2".equals(type)) {
                    // A missing matchid reaches the match screen as an empty String.
                    String matchid = jsonObject.r("matchid");
                    Log.e("JPush", matchid + ".......");
                    Intent mIntent = new Intent(context, MatchLiveActivity.class);
                    mIntent.putExtra("matchID", matchid);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mIntent);
                } else if ("101".equals(type)) {
                    String matchid = jsonObject.r("matchid");
                    Intent mIntent = new Intent(context, MatchLiveActivity.class);
                    mIntent.putExtra("matchID", matchid);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mIntent);
                } else if ("4".equals(type)) {
                    startMainActivity(context);
                } else if ("5".equals(type)) {
                    String matchid = jsonObject.r("matchid");
                    Intent mIntent = new Intent(context, MatchLiveActivity.class);
                    mIntent.putExtra("matchID", matchid);
                    mIntent.putExtra("from_push", true);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mIntent);
                } else if ("6".equals(type)) {
                    // The H5 page receives the same url field through the "load-url" extra.
                    String loadUrl = jsonObject.r("url");
                    Intent mIntent = new Intent(context, SportsH5Activity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.putExtra("load-url", loadUrl);
                    context.startActivity(mIntent);
                }
            }
        }
    }

    /**
     * 启动主标签
     */
    private void startMainActivity(Context context) {
        // In the background the package's launch intent is started; in the foreground MainActivity
        // opens directly with IntentTag 2, matching JPushReceiver.openMainActivity.
        if (!AppStateChecker.isAppForeground()) {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("IntentTag", 2);
            context.startActivity(intent);
        }
    }

}
