/*
 * Stand-in for XXPermissions' OnPermissionInterceptor: sees each request start (and dispatches it
 * through the description and the request host) and end.
 */
package com.hjq.permissions;

import android.app.Activity;

import com.hjq.permissions.fragment.factory.PermissionFragmentFactory;
import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;

public interface OnPermissionInterceptor {

    default void onRequestPermissionStart(Activity activity, ArrayList<IPermission> requestList,
                                          PermissionFragmentFactory fragmentFactory,
                                          OnPermissionDescription description, OnPermissionCallback callback) {
        dispatchPermissionRequest(activity, requestList, fragmentFactory, description, callback);
    }

    /** Asks the description first; on its go-ahead the host requests, on its refusal all are denied. */
    default void dispatchPermissionRequest(Activity activity, ArrayList<IPermission> requestList,
                                           PermissionFragmentFactory fragmentFactory,
                                           OnPermissionDescription description, OnPermissionCallback callback) {
        description.askWhetherRequestPermission(activity, requestList, () -> {
            description.onRequestPermissionStart(activity, requestList);
            fragmentFactory.request(activity, requestList, (granted, denied) -> {
                description.onRequestPermissionEnd(activity, requestList);
                onRequestPermissionEnd(activity, requestList, granted, denied, callback);
            });
        }, () -> {
            description.onRequestPermissionEnd(activity, requestList);
            onRequestPermissionEnd(activity, requestList, new ArrayList<>(), new ArrayList<>(requestList), callback);
        });
    }

    default void onRequestPermissionEnd(Activity activity, ArrayList<IPermission> requestList,
                                        ArrayList<IPermission> grantedList, ArrayList<IPermission> deniedList,
                                        OnPermissionCallback callback) {
        if (callback != null) {
            callback.onPermissionsResult(grantedList, deniedList);
        }
    }
}
