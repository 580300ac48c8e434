/*
 * Stand-in for XXPermissions' PermissionFragmentFactory, the host that makes the system request:
 * here it registers on the activity's result registry, so the answer comes through the activity's
 * permission result.
 */
package com.hjq.permissions.fragment.factory;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.core.OnPermissionFragmentCallback;
import com.hjq.permissions.permission.PermissionChannel;
import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PermissionFragmentFactory {

    private static int nextKey;

    /** The stand-in has no fragment to commit: its callback hears at once that the request is made. */
    public void createAndCommitFragment(List<IPermission> permissions, PermissionChannel channel,
                                        OnPermissionFragmentCallback callback) {
        callback.onRequestPermissionNow();
    }

    public void request(Activity activity, List<IPermission> permissions, OnPermissionCallback callback) {
        String[] names = new String[permissions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = permissions.get(i).getPermissionName();
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + nextKey++, new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    ArrayList<IPermission> granted = new ArrayList<>();
                    ArrayList<IPermission> denied = new ArrayList<>();
                    for (IPermission permission : permissions) {
                        (Boolean.TRUE.equals(result.get(permission.getPermissionName())) ? granted : denied).add(permission);
                    }
                    callback.onPermissionsResult(granted, denied);
                });
        launcher[0].launch(names);
    }
}
