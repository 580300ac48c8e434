/*
 * Permission checks of the floating player.
 */
package com.dravator.basic.core.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class PermissionsUtils {
    private PermissionsUtils() {
    }

    /** Told whether the permission asked for was granted. */
    public interface IPermissionListener {
        void permissionGranted();

        void permissionDenied(boolean neverAskAgain);
    }

    /**
     * Whether the app may draw over other apps, which also lets the floating window open a screen
     * while the app is in the background.
     */
    public static boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
