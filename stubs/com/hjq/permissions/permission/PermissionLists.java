/*
 * Stand-in for XXPermissions' PermissionLists: the permissions the app asks for, each a runtime
 * permission asked through the system dialog.
 */
package com.hjq.permissions.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.hjq.permissions.permission.base.IPermission;

import java.util.HashMap;
import java.util.Map;

public final class PermissionLists {
    /** Permissions registered by name, looked up with getCachePermission(). */
    public static final Map<String, IPermission> PERMISSION_CACHE_MAP = new HashMap<>();

    private PermissionLists() {
    }

    public static IPermission getCachePermission(String name) {
        return PERMISSION_CACHE_MAP.get(name);
    }

    /**
     * Each getter here makes a new instance and nothing fills PERMISSION_CACHE_MAP, so
     * getCachePermission gives null for every name in this stub, unlike XXPermissions, whose
     * getters cache one instance per name there.
     */
    public static IPermission getCameraPermission() {
        return new RuntimePermission(Manifest.permission.CAMERA);
    }

    public static IPermission getAccessFineLocationPermission() {
        return new RuntimePermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static IPermission getReadMediaImagesPermission() {
        return new RuntimePermission(Manifest.permission.READ_MEDIA_IMAGES);
    }

    public static IPermission getAccessMediaLocationPermission() {
        return new RuntimePermission(Manifest.permission.ACCESS_MEDIA_LOCATION);
    }

    public static IPermission getReadMediaAudioPermission() {
        return new RuntimePermission(Manifest.permission.READ_MEDIA_AUDIO);
    }

    /** A runtime permission asked through the system dialog. */
    public static class RuntimePermission implements IPermission {
        private final String name;

        public RuntimePermission(String name) {
            this.name = name;
        }

        @Override
        public String getPermissionName() {
            return name;
        }

        @Override
        public PermissionPageType getPermissionPageType(Context context) {
            return PermissionPageType.TRANSPARENT_ACTIVITY;
        }

        @Override
        public boolean isGrantedPermission(Context context, boolean skipRequest) {
            return ActivityCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public boolean isDoNotAskAgainPermission(Activity activity) {
            return ActivityCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, name);
        }
    }
}
