/*
 * Stand-in for the MiPush SDK (see PushMessageReceiver): topic subscriptions are kept on this
 * device only.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MiPushClient {
    private static final List<String> topics = new ArrayList<>();

    public static void subscribe(Context context, String topic, String category) {
        if (!topics.contains(topic)) {
            topics.add(topic);
        }
    }

    public static List<String> getAllTopic(Context context) {
        return new ArrayList<>(topics);
    }
}
