/*
 * Stand-in for XXPermissions (com.github.getActivity:XXPermissions, served from no repository
 * reachable here): collects permissions and requests the missing ones through the interceptor,
 * which gets the description and the request host.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.fragment.factory.PermissionFragmentFactory;
import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final ArrayList<IPermission> permissions = new ArrayList<>();
    private OnPermissionInterceptor interceptor;
    private OnPermissionDescription description;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(IPermission permission) {
        permissions.add(permission);
        return this;
    }

    public XXPermissions interceptor(OnPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public XXPermissions description(OnPermissionDescription description) {
        this.description = description;
        return this;
    }

    /** Granted ones are answered at once; the rest go through the interceptor to the system. */
    public void request(OnPermissionCallback callback) {
        Context base = context;
        while (!(base instanceof Activity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        Activity activity = (Activity) base;
        OnPermissionInterceptor requestInterceptor = interceptor != null ? interceptor : new OnPermissionInterceptor() { };
        if (getDeniedPermissions(activity, permissions).isEmpty()) {
            requestInterceptor.onRequestPermissionEnd(activity, permissions, new ArrayList<>(permissions), new ArrayList<>(), callback);
            return;
        }
        OnPermissionDescription requestDescription = description != null ? description : new OnPermissionDescription() {
            @Override
            public void askWhetherRequestPermission(Activity activity, List<IPermission> list, Runnable go, Runnable stop) {
                go.run();
            }

            @Override
            public void onRequestPermissionStart(Activity activity, List<IPermission> list) {
            }

            @Override
            public void onRequestPermissionEnd(Activity activity, List<IPermission> list) {
            }
        };
        requestInterceptor.onRequestPermissionStart(activity, permissions, new PermissionFragmentFactory(),
                requestDescription, callback);
    }

    public static List<IPermission> getDeniedPermissions(Context context, List<IPermission> permissions) {
        List<IPermission> denied = new ArrayList<>();
        for (IPermission permission : permissions) {
            // The grant is read with checkSelfPermission on the name alone in this stub, while
            // XXPermissions asks each permission's own isGrantedPermission, which differs for
            // special permissions.
            if (ContextCompat.checkSelfPermission(context, permission.getPermissionName()) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
