/*
 * Stand-in for XXPermissions' request logic: handlePermissionRequestResult() hands the request's
 * result on.
 */
package com.hjq.permissions.core;

public interface PermissionRequestMainLogic {
    void handlePermissionRequestResult();
}
