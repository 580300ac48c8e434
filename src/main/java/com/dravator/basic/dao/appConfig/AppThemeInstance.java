/*
 * The app's theme state. Special mode (a day-only appearance) is a build switch of the app's
 * configuration.
 */
package com.dravator.basic.dao.appConfig;

import com.dravator.basic.common.utils.Utils;
import com.dravator.basic.dao.ConfigFlagReader;
import com.dravator.basic.dao.utils.AppIdUtils;
import com.dravator.basic.dao.R;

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

    /** The id of this build's site. */
    public String getSiteId() {
        return AppIdUtils.getAppId();
    }

    /** The back end's path of the splash adverts. */
    public String getSplashJsonPath() {
        return "json/splash.json";
    }

    /** The back end's path of the floating advert shown at start-up. */
    public String getFloatJsonPath() {
        return "json/float.json";
    }

    /** The back end's path of the app's newest version, checked at start-up. */
    public String getVersionJsonPath() {
        return "json/version.json";
    }

    /** Solemn mode (a grey appearance) of the whole app or of its home page: switches of the configuration. */
    public boolean isSolemn() {
        return ConfigFlagReader.getBoolean("solemn");
    }

    public boolean isSolemnHome() {
        return ConfigFlagReader.getBoolean("solemnHome");
    }

    public int getAppThemeColor() {
        return Utils.getContext().getColor(R.color.color_theme_blue);
    }

    public boolean isSpecialMode() {
        return ConfigFlagReader.getBoolean("specialMode");
    }
}
