/*
 * Names permissions for the user: one name per group (camera, location, storage, ...), each once.
 */
package com.dravator.basic.common.permission;

import android.Manifest;
import android.content.Context;

import com.dravator.basic.common.R;
import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

final class PermissionNameConvert {
    private PermissionNameConvert() {
    }

    /**
     * Keeps request order, one name per group: FINE_LOCATION, CAMERA, COARSE_LOCATION gives
     * location, camera, since coarse maps to the location string already present. Permissions with
     * no case are skipped, so the list can be empty.
     */
    static ArrayList<String> getPermissionNames(Context context, List<IPermission> permissions) {
        ArrayList<String> names = new ArrayList<>();
        for (IPermission permission : permissions) {
            int nameId = nameOf(permission.getPermissionName());
            // Compares the resolved text, not the ids, so two ids whose strings match also merge
            // into one name.
            if (nameId != 0 && !names.contains(context.getString(nameId))) {
                names.add(context.getString(nameId));
            }
        }
        return names;
    }

    static String joinNames(Context context, List<String> names) {
        // An empty list gives an empty string and one name comes back alone; String.join needs API
        // level 26.
        return String.join(context.getString(R.string.common_permission_comma), names);
    }

    private static int nameOf(String permission) {
        // A switch on a String throws NullPointerException if the name is null.
        switch (permission) {
            case Manifest.permission.CAMERA:
                return R.string.common_permission_camera;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return R.string.common_permission_location;
            // Background location has its own name, apart from fine and coarse.
            case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                return R.string.common_permission_location_background;
            // The legacy storage permissions and the per-media READ_MEDIA_* ones all share the
            // storage name.
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.READ_MEDIA_VIDEO:
            case Manifest.permission.READ_MEDIA_AUDIO:
                return R.string.common_permission_storage;
            case Manifest.permission.ACCESS_MEDIA_LOCATION:
                return R.string.common_permission_media_location;
            case Manifest.permission.RECORD_AUDIO:
                return R.string.common_permission_microphone;
            case Manifest.permission.BODY_SENSORS:
            case Manifest.permission.BODY_SENSORS_BACKGROUND:
                return R.string.common_permission_body_sensors;
            // 0 marks a permission without a name, since no resource id is 0.
            default:
                return 0;
        }
    }
}
