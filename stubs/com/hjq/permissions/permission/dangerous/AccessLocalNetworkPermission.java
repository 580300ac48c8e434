/*
 * Stand-in for XXPermissions' local network permission (android.permission.ACCESS_LOCAL_NETWORK),
 * asked through the system dialog.
 */
package com.hjq.permissions.permission.dangerous;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.hjq.permissions.permission.PermissionPageType;
import com.hjq.permissions.permission.base.IPermission;

public class AccessLocalNetworkPermission implements IPermission {
    public static final String NAME = "android.permission.ACCESS_LOCAL_NETWORK";

    @Override
    public String getPermissionName() {
        return NAME;
    }

    @Override
    public PermissionPageType getPermissionPageType(Context context) {
        return PermissionPageType.TRANSPARENT_ACTIVITY;
    }

    @Override
    public boolean isDoNotAskAgainPermission(Activity activity) {
        return ActivityCompat.checkSelfPermission(activity, NAME) != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, NAME);
    }
}
