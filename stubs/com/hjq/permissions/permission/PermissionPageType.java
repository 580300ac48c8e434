/*
 * Stand-in for XXPermissions' PermissionPageType: the kind of page a permission's request opens.
 */
package com.hjq.permissions.permission;

public enum PermissionPageType {
    TRANSPARENT_ACTIVITY,
    OPAQUE_ACTIVITY
}
