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

    /** The back end's path of the pop-up news shown at start-up. */
    public String getEjectJsonPath() {
        return "json/eject.json";
    }

    /** The back end's path of the floating advert shown at start-up. */
    public String getFloatJsonPath() {
        return "json/float.json";
    }

    public boolean isSpecialMode() {
        return ConfigFlagReader.getBoolean("specialMode");
    }
}
