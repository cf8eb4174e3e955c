/*
 * Application that lets Tinker's loader start first, naming the delegated application and loader
 * classes.
 */
package com.caldalia.base;

import com.tencent.tinker.loader.app.TinkerApplication;

public class TinkerApp extends TinkerApplication {
    public TinkerApp() {
        super(7, "com.caldalia.base.App",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
