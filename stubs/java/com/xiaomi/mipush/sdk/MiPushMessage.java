/* Stand-in for the MiPush SDK (see PushMessageReceiver): a push message, its content and topic. */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private String content;
    private String topic;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
