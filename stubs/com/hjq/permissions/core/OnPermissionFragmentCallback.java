/*
 * Stand-in for XXPermissions' callback of its request fragment: onRequestPermissionNow() is called
 * once the fragment makes the request, onRequestPermissionFinish() once the request is over.
 */
package com.hjq.permissions.core;

public interface OnPermissionFragmentCallback {
    default void onRequestPermissionNow() {
    }

    void onRequestPermissionFinish();
}
