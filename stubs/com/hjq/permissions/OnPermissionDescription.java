/*
 * Stand-in for XXPermissions' OnPermissionDescription: explains a request before it is made
 * (continuing or breaking it) and is told when the request starts and ends.
 */
package com.hjq.permissions;

import android.app.Activity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionDescription {

    void askWhetherRequestPermission(Activity activity, List<IPermission> permissions,
                                     Runnable continueRequestRunnable, Runnable breakRequestRunnable);

    void onRequestPermissionStart(Activity activity, List<IPermission> permissions);

    void onRequestPermissionEnd(Activity activity, List<IPermission> permissions);
}
