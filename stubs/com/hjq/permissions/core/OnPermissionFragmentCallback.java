/*
 * Stand-in for XXPermissions' callback of its request fragment: d() is called once the fragment
 * is ready to make the request.
 */
package com.hjq.permissions.core;

public interface OnPermissionFragmentCallback {
    void d();
}
