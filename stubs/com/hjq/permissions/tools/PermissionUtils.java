/*
 * Stand-in for XXPermissions' PermissionUtils: comparing permissions by name, and telling whether an
 * activity can no longer show anything (isActivityUnavailable).
 */
package com.hjq.permissions.tools;

import android.app.Activity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean containsPermission(List<IPermission> permissions, String name) {
        for (IPermission permission : permissions) {
            if (equalsPermission(permission, name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean equalsPermission(IPermission permission, String name) {
        return equalsPermission(permission.getPermissionName(), name);
    }

    public static boolean equalsPermission(String name, String other) {
        return name.equals(other);
    }

    public static boolean isActivityUnavailable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
