/*
 * Provides the Application object for this module when it runs on its own. It stores itself as a
 * static instance as soon as its base context is attached, then initialises AppConfig with itself
 * in onCreate. getApplication hands that stored instance to callers through the ModuleApplication
 * interface.
 */
package com.cyralin.eastsports.schedulemodule.application;

import android.app.Application;
import android.content.Context;

import com.cyralin.eastsports.moudlebase.application.AppConfig;
import com.cyralin.eastsports.moudlebase.application.ModuleApplication;

public class ScheduleDebugApplication extends Application implements ModuleApplication {
    private static ScheduleDebugApplication INSTANCE = null;

    public static ScheduleDebugApplication getInstance() {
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
        // Set here rather than in onCreate so that getInstance already returns this object while
        // onCreate runs loadModuleApplicationService.
        INSTANCE = this;
    }

    @Override
    public void loadModuleApplicationService() {
        AppConfig.init(this);
    }

    @Override
    public Application getApplication() {
        return ScheduleDebugApplication.getInstance();
    }

}
