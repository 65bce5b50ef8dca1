/*
 * Keeps the current user's UserBean in a lazily created singleton, loading it once from the file
 * cache on first access and writing it back on every save. Saves run in a fixed order: memory
 * first, then the cache under the same "login"/"data_user" keys that initInfo reads, then a
 * NotifyManager broadcast, so observers that call getUserBean already see the new value. The read
 * helpers return null or false while no user is held. Logging out keeps the bean but clears its
 * online flag and token.
 */
package com.cyralin.eastsports.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.loginmanager.bean.UserBean;
import com.cyralin.eastsports.utils.FileUtil;

/**
 * 用户登录信息的管理类
 */

public class LoginManager {
    private static LoginManager manager;
    /**
     * Null until a cached UserBean is found or one is saved; every getter checks it before
     * reading.
     */
    private UserBean userBean;

    private LoginManager() {
        initInfo();
    }

    /**
     * Creates the instance under the class lock on first call, with a second null check so two
     * racing threads build only one; the constructor reads the cache through FileUtil, so the
     * first call does that read.
     */
    public static LoginManager getInstance() {
        if (manager == null) {
            synchronized (LoginManager.class) {
                if (manager == null) {
                    manager = new LoginManager();
                }
            }
        }
        return manager;
    }


    /**
     * @param userBean
     * @param code     NotifyMsgEntity的code
     *                 更新用户信息，后通知观察者
     */
    public synchronized void saveAccountInfo(final UserBean userBean, int code) {
        // Wraps the plain code in an entity so both overloads share one save path.
        NotifyMsgEntity entity = new NotifyMsgEntity();
        entity.setCode(code);
        saveAccountInfo(userBean, entity);
    }

    /**
     * 更新用户信息并写入缓存，后通知观察者
     *
     * @param userBean
     * @param entity
     */
    public synchronized void saveAccountInfo(final UserBean userBean, final NotifyMsgEntity entity) {
        refreshAccountInfo(userBean);
        FileUtil.saveObjectToCache(BaseApplication.getContext(), "login", "data_user", userBean);
        NotifyManager.getNotifyManager().notifyChange(entity);
    }

    /**
     * 更新用户信息
     *
     * @param userBean
     */
    public void refreshAccountInfo(UserBean userBean) {
        this.userBean = userBean;
    }

    private void initInfo() {
        Object obj = FileUtil.getObjectFromCache(BaseApplication.getContext(), "login", "data_user");
        // Anything else stored under the key, or nothing at all, leaves userBean null, which the
        // getters treat as no user.
        if (obj != null && obj instanceof UserBean) {
            this.userBean = (UserBean) obj;
        }
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public String getAccid() {
        return userBean == null ? null : userBean.getAccid();
    }


    public boolean isOnline() {
        return userBean == null ? false : userBean.isOnline();
    }

    /**
     * 返回用户手机号
     *
     * @return
     */
    public String getPhone() {
        return userBean == null ? null : userBean.getPhone();
    }


    /**
     * @return 优先返回nick，其次phone（11位时中间四位打码）， 最后accid
     */
    public String getName() {
        // Example: with no nickname and phone "12345678901", substring(0, 3) gives "123" and
        // substring(7, 11) gives "8901", so the result is "123****8901"; a phone of any other
        // length is returned whole, and with neither set the accid is returned, which may itself
        // be null.
        return userBean == null ? null : (!TextUtils.isEmpty(userBean.getNickname()) ? userBean.getNickname()
                : (!TextUtils.isEmpty(userBean.getPhone()) ?
                (userBean.getPhone().length() == 11 ? ((LoginManager.getInstance().getPhone().substring(0, 3))
                        + "****" + (LoginManager.getInstance().getPhone().substring(7, LoginManager.getInstance().getPhone().length())))
                        : userBean.getPhone())
                : userBean.getAccid()));
    }

    /**
     * 用户登出，下线并清空token
     */

    public void loginOut(Context context) {
        // 13 is the value of NotifyManager.TYPE_LOGINOUT_ACTIVE.
        loginOut(context, 13);
    }

    /**
     * @param context
     * @param code    NotifyMsgEntity 的 code
     */
    public void loginOut(Context context, int code) {
        //标记下线并清空token
        if (userBean != null) {
            // With no user held nothing is changed, saved or broadcast; otherwise the same bean
            // object is kept, so accid and phone stay readable, and it is saved and announced with
            // TYPE_LOGINOUT.
            userBean.setOnline(false);
            userBean.setToken("");
            LoginManager.getInstance().saveAccountInfo(userBean, NotifyManager.TYPE_LOGINOUT);
        }
    }

    public String getToken() {
        return userBean == null ? null : userBean.getToken();
    }


}
