/*
 * Reads a string meta-data entry of the app's manifest.
 */
package com.dravator.basic.common.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class MetaDataUtils {
    private MetaDataUtils() {
    }

    /**
     * Needs Utils.init to have run first; returns null when the manifest has no meta-data, lacks
     * the key or holds a non-string value under it.
     */
    public static String getMetaData(String key) {
        try {
            // Without GET_META_DATA the returned info carries no metaData bundle.
            ApplicationInfo info = Utils.getContext().getPackageManager()
                    .getApplicationInfo(Utils.getContext().getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
