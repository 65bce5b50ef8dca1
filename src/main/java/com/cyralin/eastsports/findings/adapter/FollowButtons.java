/*
 * Shared follow-button behaviour for the expert lists. show renders state 1 as followed and
 * anything else as follow, each with its own text colour. click sends a logged-out user to the
 * login route and otherwise passes the current state to ExpertFocusHelper.
 */
package com.cyralin.eastsports.findings.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.moudlebase.ExpertFocusHelper;
import com.findings.res.generated.R;

/**
 * 专家的关注按钮：显示关注状态（1 已关注）；点击关注或取消关注，未登录时打开登录页
 */
final class FollowButtons {
    private FollowButtons() {
    }

    static void show(TextView button, int state) {
        button.setText(state == 1 ? R.string.followed : R.string.follow);
        button.setTextColor(state == 1 ? Color.parseColor("#999999") : Color.parseColor("#ff3333"));
    }

    static void click(Context context, String expertId, int state, ExpertFocusHelper.FollowListener listener) {
        // When the user is not logged in, focusExpert is not called and the listener never hears
        // back.
        if (!LoginManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/login/loginac").navigation(context);
            return;
        }
        ExpertFocusHelper.focusExpert(context, expertId, state, listener);
    }
}
