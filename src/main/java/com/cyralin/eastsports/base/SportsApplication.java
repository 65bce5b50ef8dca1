/*
 * Starts the app through TinkerApplication, passing by name the delegate application class and the
 * loader class.
 */
package com.cyralin.eastsports.base;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SportsApplication extends TinkerApplication {
    public SportsApplication() {
        super(7, "com.cyralin.eastsports.base.BaseApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
