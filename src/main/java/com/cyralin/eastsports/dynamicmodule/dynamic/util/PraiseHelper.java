/*
 * Tells whether a user liked a dynamic by reading a boolean stored under a per-user, per-item key;
 * pairs never stored count as not liked.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.util;

import com.cyralin.eastsports.loginmanager.SpUtils;

/**
 * 本机记住的点赞：用户点过赞的动态
 */
public class PraiseHelper {
    /**
     * Example: user u1 and dynamic d9 give the key praise_u1_d9.
     */
    private static String key(String userId, String dynamicId) {
        return "praise_" + userId + "_" + dynamicId;
    }

    public static boolean isPraised(String userId, String dynamicId) {
        return SpUtils.getBoolean(key(userId, dynamicId), false);
    }
}
