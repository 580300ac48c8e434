/*
 * Stand-in for XXPermissions' orientation manager: unlockActivityOrientation() hands the screen
 * orientation back to the system once a request is over.
 */
package com.hjq.permissions.manager;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public final class ActivityOrientationManager {
    private ActivityOrientationManager() {
    }

    public static void unlockActivityOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
