/*
 * Carries one event type over EventBus; LoginManager posts 0 on login and 2 on logout.
 */
package com.cyralin.eastsports.loginmanager;

/**
 * EventBus事件：0 登录，2 登出，18 在专家页关注了专家（发现页切到专家列表）
 */
public class FollowEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
