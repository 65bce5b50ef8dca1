/*
 * Handles Xiaomi push callbacks. Pass-through and arrival events are only logged, a tapped
 * notification's content string goes to PushMessageHandler, and command results become log lines.
 * After a successful registration it subscribes to four fixed topics. parseJson holds the same
 * type-to-screen routing as JPushReceiver for a JSON payload, and startMainActivity chooses
 * between a cold launch and reusing MainActivity based on AppStatusChecker.
 */
package com.cyralin.eastsports;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cyralin.eastsports.commen.utils.Logger;
import com.cyralin.eastsports.moudlebase.activity.SportsH5Activity;
import com.cyralin.eastsports.newsmodule.NewsRouter;
import com.cyralin.eastsports.schedulemodule.schedule.view.MatchLiveActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米推送接收器
 */
public class MiPushReceiver extends PushMessageReceiver {
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Logger.debug("fy","透传消息");
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Logger.debug("fy", "接收到通知消息"+message.getTopic());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // The content string is forwarded unparsed; interpreting it is left to PushMessageHandler.
        PushMessageHandler.handleMessage(context,message.getContent());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Guards both a null list and a short one, so a command without arguments leaves cmdArg1
        // null instead of throwing.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log;
        // A result code of 0 counts as success for each command checked here; every failure line
        // except register's appends getReason().
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                log = "注册成功";
            } else {
                log = "注册失败";
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // cmdArg1 is the first command argument, logged as the alias value.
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
        }  else if ("subscribe-topic".equals(command)) {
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
            // Any command not listed above logs just the SDK's reason text.
            log = message.getReason();
        }
        Logger.debug("fy", log);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log;
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Topic subscriptions are sent only after registration succeeds, each with a null
                // category argument.
                MiPushClient.subscribe(context, "EastSports", null);
                MiPushClient.subscribe(context, "all_match", null);
                MiPushClient.subscribe(context, "all", null);
                MiPushClient.subscribe(context, "shouye", null);
                // The first argument prefixes the result; e.g. argument "abc" logs "abc注册成功".
                log = cmdArg1 + "注册成功";
            } else {
                log = cmdArg1 + "注册失败" + message.getReason();
            }
        } else {
            log = message.getReason();
        }
        Logger.debug("fy", "onReceiveRegisterResult: " + log);
    }

    /**
     * Does nothing for null or empty input; a JSONException is printed and leaves json null, so no
     * screen is opened.
     */
    private void parseJson(Context context, String info) {
        if (!TextUtils.isEmpty(info)) {
            JSONObject json = null;
            try {
                json = new JSONObject(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json != null) {
                String url = json.optString("url");
                // optString yields "" for absent fields, keeping the string switch below clear of
                // null.
                String type = json.optString("type");
                String ispush = json.optString("ispush");
                String isPush = ispush;
                // A missing or empty ispush becomes the literal "null"; e.g.
                // {"type":"1","url":"u"} forwards isPush "null" with newsDetailUrl "u".
                if (TextUtils.isEmpty(ispush)) {
                    isPush = "null";
                }
                int index = -1;
                switch (type){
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
                Intent intent;
                switch (index){
                    case 3:
                        intent = new Intent(context, MainActivity.class);
                        break;
                }
                // Routing by type: "1" opens news detail via NewsRouter and "preload", while "2",
                // "5" and "101" open the live match page by "matchid". "4" opens the main screen
                // and "6" opens the web page; "3" or anything else starts nothing.
                if ("1".equals(type)) {
                    intent = NewsRouter.getNewsDetailIntent(json.optString("preload"), context);
                    intent.putExtra("newsDetailUrl", url);
                    intent.putExtra("isPush", isPush);
                    intent.putExtra("isFromPush", true);
                    // NEW_TASK is needed because the receiver's Context is not an Activity;
                    // CLEAR_TOP drops activities above an existing instance of the target.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else if ("2".equals(type)) {
                    String modeType = json.optString("matchid");
                    Log.e("JPush",modeType+".......");
                    intent = new Intent(context, MatchLiveActivity.class);
                    // An absent matchid is passed as "" under "matchID".
                    intent.putExtra("matchID", modeType);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else if ("101".equals(type)) {
                    String modeType = json.optString("matchid");
                    intent = new Intent(context, MatchLiveActivity.class);
                    intent.putExtra("matchID", modeType);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else if ("4".equals(type)) {
                    startMainActivity(context);
                } else if ("5".equals(type)) {
                    String modeType = json.optString("matchid");
                    intent = new Intent(context, MatchLiveActivity.class);
                    intent.putExtra("matchID", modeType);
                    // from_push is the only difference between this Intent and those for types "2"
                    // and "101".
                    intent.putExtra("from_push", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else if ("6".equals(type)) {
                    // The same "url" field is reused as the page to load under "load-url".
                    String load_url = json.optString("url");
                    intent = new Intent(context, SportsH5Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("load-url", load_url);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * A cold app is started through its launcher Intent; a running one gets MainActivity directly.
     */
    private void startMainActivity(Context context) {
        if (!AppStatusChecker.isAppRunning()) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            context.startActivity(launchIntent);
            return;
        } else {
            final Intent intent = new Intent(context, MainActivity.class);
            // Only NEW_TASK is added, so the existing back stack is kept, and the extra IntentTag
            // 2 is attached.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("IntentTag", 2);
            context.startActivity(intent);
        }
    }

}
