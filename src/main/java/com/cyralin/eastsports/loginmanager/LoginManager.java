package com.cyralin.eastsports.loginmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 登录用户：账号和token保存在SharedPreferences "login"中，有token即为已登录
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return DeviceInfo.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public String getAccid() {
        return preferences().getString("accid", "");
    }

    public String getToken() {
        return preferences().getString("token", "");
    }
}
