/*
 * Keeps the time the user last had the app in the foreground, in the shared preferences.
 */
package com.dravator.basic.dao.appConfig;

import androidx.compose.material3.carousel.ConsumedValueCallback;

import android.content.Context;

import com.dravator.basic.common.utils.Utils;

public final class WDXCLastLoginTimeManager {
    private static final String FILE_NAME = "wdxc_last_login";

    private WDXCLastLoginTimeManager() {
    }

    /** Hands a value to the callback waiting for it. */
    public static void invokeCallback(ConsumedValueCallback callback, Object value) {
        callback.invoke(value);
    }

    public static void onForeground() {
        save("foreground_time");
    }

    public static void onBackground() {
        save("background_time");
    }

    private static void save(String key) {
        Utils.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putLong(key, System.currentTimeMillis()).apply();
    }
}
