package com.cyralin.eastsports.login.util;

import com.cyralin.eastsports.utils.CacheUtils;

/**
 * 消息的已读记录：记下读过的最新一条系统消息与反馈通知
 */
public class MessageHelper {
    private static final String SYSTEM_READ = "message_system_read";
    private static final String FEEDBACK_READ = "message_feedback_read";

    public static void markSystemMessageRead(String id) {
        CacheUtils.putString(SYSTEM_READ, id);
    }

    public static void markFeedbackMessageRead(String id) {
        CacheUtils.putString(FEEDBACK_READ, id);
    }

    /** Whether the newest message of the type (1 system, 2 feedback) with this id was read. */
    public static boolean isRead(int type, String id) {
        return id != null && id.equals(CacheUtils.getString(type == 1 ? SYSTEM_READ : FEEDBACK_READ, null));
    }
}
