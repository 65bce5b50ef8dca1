/*
 * Fronts the shared account store in manager.LoginManager for the login code. Login and logout
 * change the store and then post a FollowEvent so subscribers can react. The getters read the
 * stored UserBean on each call, and the setters write it back with an update notice. Being logged
 * in needs both the online flag and a non-empty token.
 */
package com.cyralin.eastsports.loginmanager;

import android.text.TextUtils;

import com.cyralin.eastsports.loginmanager.bean.UserBean;
import com.cyralin.eastsports.manager.NotifyManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录用户：与 manager.LoginManager 共用一份账号缓存，在线且有token即为已登录
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    private com.cyralin.eastsports.manager.LoginManager store() {
        return com.cyralin.eastsports.manager.LoginManager.getInstance();
    }

    /** 登录成功：保存账号，通知观察者，发出 FollowEvent 0 */
    public void login(UserBean userBean) {
        // The flag is set before saving so the stored copy already counts as online, and the event
        // goes out only after the save.
        userBean.setOnline(true);
        store().saveAccountInfo(userBean, NotifyManager.TYPE_LOGIN);
        post(0);
    }

    /** 登出：下线并清空token，发出 FollowEvent 2 */
    public void logout() {
        store().loginOut(DeviceInfo.getContext());
        post(2);
    }

    private void post(int type) {
        FollowEvent event = new FollowEvent();
        event.setType(type);
        EventBus.getDefault().post(event);
    }

    public boolean isLogin() {
        // A stored user whose token is empty counts as logged out, even when online.
        return store().isOnline() && !TextUtils.isEmpty(getToken());
    }

    public String getAccid() {
        return store().getAccid();
    }

    public String getToken() {
        return store().getToken();
    }

    public String getPhone() {
        return store().getPhone();
    }

    /** 显示名：昵称，其次打码手机号，最后accid */
    public String getName() {
        return store().getName();
    }

    /** The ingots the user had at login. */
    public String getYuanbao() {
        UserBean user = store().getUserBean();
        // Each read fetches the stored user again and gives null when none is stored.
        return user == null ? null : user.getYuanbao();
    }

    public UserBean.QQ getQQ() {
        UserBean user = store().getUserBean();
        return user == null ? null : user.getQq();
    }

    public UserBean.Wechat getWechat() {
        UserBean user = store().getUserBean();
        return user == null ? null : user.getWechat();
    }

    public UserBean.Sina getSina() {
        UserBean user = store().getUserBean();
        return user == null ? null : user.getSina();
    }

    public String getNickname() {
        UserBean user = store().getUserBean();
        return user == null ? null : user.getNickname();
    }

    public void setNickname(String nickname) {
        UserBean user = store().getUserBean();
        // Expects a stored user, as setHeadPic does too; the save is sent as an info update, not a
        // login.
        user.setNickname(nickname);
        store().saveAccountInfo(user, NotifyManager.TYPE_UPDATEINFO);
    }

    public String getHeadPic() {
        UserBean user = store().getUserBean();
        return user == null ? null : user.getHeadpic();
    }

    public void setHeadPic(String headPic) {
        UserBean user = store().getUserBean();
        user.setHeadpic(headPic);
        store().saveAccountInfo(user, NotifyManager.TYPE_UPDATEINFO);
    }

    public void setUserScore(String score) {
        UserBean user = store().getUserBean();
        // Unlike the two setters above, this one does nothing when no user is stored.
        if (user != null) {
            user.setUser_score(score);
            store().saveAccountInfo(user, NotifyManager.TYPE_UPDATEINFO);
        }
    }
}
