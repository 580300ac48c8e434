/*
 * Stand-in for XXPermissions' OnPermissionCallback (com.github.getActivity:XXPermissions, served
 * from no repository reachable here): receives the granted and denied permissions of a request.
 */
package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;

public interface OnPermissionCallback {

    void onPermissionsResult(ArrayList<IPermission> grantedList, ArrayList<IPermission> deniedList);
}
