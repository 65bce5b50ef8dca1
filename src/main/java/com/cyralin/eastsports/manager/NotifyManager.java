/*
 * Broadcasts user-state changes to java.util.Observable observers through one shared instance,
 * each change carried as a NotifyMsgEntity whose code is one of the TYPE_ constants. Both
 * notifyChange overloads end in a Runnable handed to BaseApplication.runInMainThread, so observers
 * are called there rather than on the caller's thread.
 */
package com.cyralin.eastsports.manager;

import com.cyralin.eastsports.base.BaseApplication;

import java.util.Observable;

/**
 * 通知管理类
 */
public class NotifyManager extends Observable {
    private static NotifyManager mNotifyManager;

    public static final int TYPE_OTHER = -1;//其它
    public static final int TYPE_LOGIN = 0;//登录
    public static final int TYPE_REGISTER = 1;//注册
    public static final int TYPE_LOGINOUT = 2;//手动登出
    public static final int TYPE_UPDATEINFO = 3;//用户信息修改
    public static final int TYPE_UPDATEPWD = 4;//修改密码
    public static final int TYPE_FORGPWD = 5;//忘记密码

    public static final int TYPE_UNBIND = 9;//解绑

    public static final int TYPE_LOGINOUT_AUTO = 12;//自动登出
    public static final int TYPE_LOGINOUT_ACTIVE = 13;//主动登出

    public static NotifyManager getNotifyManager() {
        if (mNotifyManager == null) {
            mNotifyManager = new NotifyManager();
        }
        return mNotifyManager;
    }

    /**
     * Private so that getNotifyManager is the only way to reach the instance observers register
     * on.
     */
    private NotifyManager() {

    }

    /**
     * 以code通知观察者
     *
     * @param code
     */
    public void notifyChange(int code) {
        NotifyMsgEntity entity = new NotifyMsgEntity();
        entity.setCode(code);
        notifyChange(entity);
    }

    /**
     * 在主线程通知所有观察者
     *
     * @param entity
     */
    public void notifyChange(final NotifyMsgEntity entity) {
        BaseApplication.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // Observable.notifyObservers does nothing unless setChanged was called first; it
                // then clears the flag and passes the entity to each observer's update as its
                // argument.
                setChanged();
                notifyObservers(entity);
            }
        });
    }

}
