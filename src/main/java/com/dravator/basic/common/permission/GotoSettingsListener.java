/*
 * Positive button of the settings dialog: opens the app's page in the system settings, where the
 * denied permissions can be granted by hand.
 */
package com.dravator.basic.common.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;

final class GotoSettingsListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    GotoSettingsListener(PermissionInterceptor interceptor, Activity activity, ArrayList<IPermission> deniedPermissions,
                         ArrayList<IPermission> allPermissions, OnPermissionCallback callback, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
