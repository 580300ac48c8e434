/*
 * Reads and writes the app's shared preferences.
 */
package com.dravator.basic.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every key of the app shares the one private file "share_data", so different callers must use
 * different key names.
 */
public final class SPUtils {
    private static final String FILE_NAME = "share_data";

    private SPUtils() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        // False when the key was never written.
        return preferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory copy at once, so a following get sees the value, while the
        // disk write happens in the background.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Unlike the other setters the value comes first and the context last.
     */
    public static void putInt(int value, String key, Context context) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // Null when the key was never written; a key written with another type makes
        // SharedPreferences throw ClassCastException.
        return preferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
