/*
 * Application for running this module on its own: it records itself as the static instance, then
 * during onCreate passes that instance to AppConfig.init.
 */
package com.cyralin.eastsports.newsmodule.application;

import android.app.Application;
import android.content.Context;
import com.cyralin.eastsports.moudlebase.module.AppConfig;
import com.cyralin.eastsports.moudlebase.module.ModuleApplication;

/**
 * 资讯模块独立调试时启动的 Application
 */

public class NewsDebugApplication extends Application implements ModuleApplication {

    /**
     * Null until attachBaseContext runs, so getInstance called earlier returns null.
     */
    private static NewsDebugApplication INSTANCE = null;

    public static NewsDebugApplication getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadModuleApplicationService();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here because attachBaseContext runs before onCreate, so getApplication already
        // returns this when AppConfig.init is called.
        INSTANCE = this;
    }

    @Override
    public void loadModuleApplicationService() {
        AppConfig.init(getApplication());
    }

    @Override
    public Application getApplication() {
        return getInstance();
    }
}
