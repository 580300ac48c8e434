/*
 * Keeps the app's text at one font scale, whatever the system's font size: changeFontScale writes
 * fontScale into a context's configuration before the activity reads any resource from it.
 */
package com.dravator.xinhuasdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/** 字体缩放设置 */
public class FontScaleSetting {
    public static volatile FontScaleSetting instance;
    public float fontScale = 1.0f;

    public static FontScaleSetting getInstance() {
        if (instance == null) {
            synchronized (FontScaleSetting.class) {
                if (instance == null) {
                    instance = new FontScaleSetting();
                }
            }
        }
        return instance;
    }

    public void changeFontScale(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != fontScale) {
            configuration.fontScale = fontScale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
