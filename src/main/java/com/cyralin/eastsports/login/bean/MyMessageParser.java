/*
 * Holds the parsed message-center response: at most one latest system notice and one latest
 * feedback entry. Each has an id, content and two timestamps, all kept as strings.
 */
package com.cyralin.eastsports.login.bean;

/**
 * 消息中心的应答：最新的系统消息与反馈回复，没有的为null
 */
public class MyMessageParser {
    /**
     * Callers must check each one for null before reading it.
     */
    private Message notice;
    private Message feedback;

    public Message getNotice() {
        return notice;
    }

    public Message getFeedback() {
        return feedback;
    }

    public static class Message {
        private String id;
        private String content;
        private String update_time;
        private String create_time;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
