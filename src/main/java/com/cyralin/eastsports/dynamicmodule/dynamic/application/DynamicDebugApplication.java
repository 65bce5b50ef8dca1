/*
 * The module's Application stores itself in a static field during attachBaseContext. In onCreate
 * it then passes itself to AppConfig.init through the ModuleApplication methods. attachBaseContext
 * runs before onCreate, so getInstance is already set when loadModuleApplicationService asks for
 * it.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.application;

import android.app.Application;
import android.content.Context;

import com.cyralin.eastsports.moudlebase.application.AppConfig;
import com.cyralin.eastsports.moudlebase.application.ModuleApplication;

public class DynamicDebugApplication extends Application implements ModuleApplication {
    /**
     * Null until attachBaseContext runs.
     */
    private static DynamicDebugApplication INSTANCE = null;


    public static DynamicDebugApplication getInstance() {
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
        INSTANCE = this;
    }

    //============================实现了ModuleApplication============================

    @Override
    public void loadModuleApplicationService() {
        AppConfig.init(getApplication());
    }

    @Override
    public Application getApplication() {
        return getInstance();
    }

}
