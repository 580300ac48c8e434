/*
 * The app's theme state. Special mode (a day-only appearance) is a build switch of the app's
 * configuration.
 */
package com.dravator.basic.dao.appConfig;

import com.dravator.basic.dao.ConfigFlagReader;

public final class AppThemeInstance {
    private static final AppThemeInstance INSTANCE = new AppThemeInstance();

    private AppThemeInstance() {
    }

    public static AppThemeInstance getInstance() {
        return INSTANCE;
    }

    public boolean isSpecialMode() {
        return ConfigFlagReader.getBoolean("specialMode");
    }
}
