/*
 * Holds the parsed feedback list. Each entry keeps the user's text, the reply and the creation
 * time as strings, with getters only.
 */
package com.cyralin.eastsports.login.bean;

import java.util.List;

/**
 * 反馈通知的应答：用户的反馈与客服的回复，最新的在前
 */
public class FeedbackMessageParser {
    private List<Feedback> list;

    public List<Feedback> getList() {
        return list;
    }

    public static class Feedback {
        private String content;
        private String reply;
        private String create_time;

        public String getContent() {
            return content;
        }

        public String getReply() {
            return reply;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
