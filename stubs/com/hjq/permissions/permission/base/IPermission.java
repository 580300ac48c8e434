/*
 * Stand-in for XXPermissions' IPermission: one runtime permission.
 */
package com.hjq.permissions.permission.base;

import android.app.Activity;
import android.content.Context;

import com.hjq.permissions.permission.PermissionPageType;

public interface IPermission {

    String getPermissionName();

    PermissionPageType getPermissionPageType(Context context);

    /** Granted; skipRequest asks without having made the request first. */
    boolean isGrantedPermission(Context context, boolean skipRequest);

    /** Denied and the system will no longer show its prompt for it. */
    boolean isDoNotAskAgainPermission(Activity activity);
}
