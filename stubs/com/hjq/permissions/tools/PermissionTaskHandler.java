/*
 * Stand-in for XXPermissions' PermissionTaskHandler: the main-thread handler its delayed tasks run on.
 */
package com.hjq.permissions.tools;

import android.os.Handler;
import android.os.Looper;

public final class PermissionTaskHandler {
    private PermissionTaskHandler() {
    }

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
}
