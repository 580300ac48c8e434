/*
 * Stand-in for XXPermissions' PermissionChannel: how the request fragment asks the system.
 */
package com.hjq.permissions.permission;

public enum PermissionChannel {
    REQUEST_PERMISSIONS,
    START_ACTIVITY_FOR_RESULT
}
