/*
 * Stand-in for XXPermissions' PermissionDescriptionLogic: the fragment callback that tells the
 * request's description that the request starts and that it ends.
 */
package com.hjq.permissions.core;

import android.app.Activity;

import com.hjq.permissions.OnPermissionDescription;
import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public final class PermissionDescriptionLogic implements OnPermissionFragmentCallback {
    private final Activity activity;
    private final List<IPermission> permissions;
    private final OnPermissionDescription description;

    public PermissionDescriptionLogic(Activity activity, List<IPermission> permissions, OnPermissionDescription description) {
        this.activity = activity;
        this.permissions = permissions;
        this.description = description;
    }

    @Override
    public void onRequestPermissionNow() {
        description.onRequestPermissionStart(activity, permissions);
    }

    @Override
    public void onRequestPermissionFinish() {
        description.onRequestPermissionEnd(activity, permissions);
    }
}
