/*
 * Stand-in for XXPermissions' request logic: a() starts the request.
 */
package com.hjq.permissions.core;

public interface PermissionRequestMainLogic {
    void a();
}
