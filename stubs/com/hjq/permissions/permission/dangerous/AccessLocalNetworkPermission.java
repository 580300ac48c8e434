/*
 * Stand-in for XXPermissions' local network permission (android.permission.ACCESS_LOCAL_NETWORK),
 * asked through the system dialog.
 */
package com.hjq.permissions.permission.dangerous;

import com.hjq.permissions.permission.PermissionLists;

public class AccessLocalNetworkPermission extends PermissionLists.RuntimePermission {
    public AccessLocalNetworkPermission() {
        super("android.permission.ACCESS_LOCAL_NETWORK");
    }
}
