/*
 * Hooks into the XXPermissions request flow to add explanations and handling for denied
 * permissions. onRequestPermissionStart starts every request with a new PermissionDescription carrying the current
 * description text, so setting description before a request changes what the user is shown.
 * onRequestPermissionEnd first passes the granted and denied lists to the callback. For denied permissions it then shows
 * one of three things: a toast hint, a fixed toast, or a dialog leading to the settings page. The
 * dialog or fixed toast appears when some denied permission is a do-not-ask-again one.
 */
package com.dravator.basic.common.permission;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionDescription;
import com.hjq.permissions.OnPermissionInterceptor;
import com.hjq.permissions.fragment.factory.PermissionFragmentFactory;
import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.tools.PermissionUtils;
import com.dravator.basic.common.R;
import com.dravator.basic.common.utils.HToast;
import com.dravator.basic.main.launch.LaunchCallback;

import java.util.ArrayList;

public final class PermissionInterceptor implements OnPermissionInterceptor {

    public final LaunchCallback launchTask;
    /**
     * Custom explanation text. When it is null or empty, PermissionDescription builds its own
     * message from the permissions.
     */
    public String description;

    public PermissionInterceptor(LaunchCallback launchTask) {
        this.launchTask = launchTask;
    }

    @Override
    public void onRequestPermissionStart(Activity activity, ArrayList<IPermission> allPermissions,
                  PermissionFragmentFactory permissionFactory,
                  OnPermissionDescription description, OnPermissionCallback callback) {
        // A new PermissionDescription is built for each request in place of the supplied
        // description, so its dialog and showRationale state never carry over between requests.
        dispatchPermissionRequest(activity, allPermissions,
                permissionFactory, new PermissionDescription(this.description), callback);
    }

    @Override
    public void onRequestPermissionEnd(Activity activity, ArrayList<IPermission> allPermissions,
                  ArrayList<IPermission> grantedPermissions,
                  ArrayList<IPermission> deniedPermissions, OnPermissionCallback callback) {
        // 请求失败
        callback.onPermissionsResult(grantedPermissions, deniedPermissions);

        if (deniedPermissions.isEmpty()) {
            return;
        }

        // The first denied permission that is do-not-ask-again decides the outcome and ends the
        // method. The toast hint further down is shown only when no denied permission is one.
        // For example, ACCESS_MEDIA_LOCATION denied alone gets the fixed toast. Denied together
        // with camera, it gets the settings dialog instead.
        for (IPermission permission : deniedPermissions) {
            // 检查权限是否永久被拒绝（用户点击了”不再询问“）
            if (permission.isDoNotAskAgainPermission(activity)) {
                if (deniedPermissions.size() == 1 && PermissionUtils.equalsPermission(deniedPermissions.get(0), android.Manifest.permission.ACCESS_MEDIA_LOCATION)) {
                    HToast.showResource(R.string.common_permission_media_location_hint_fail);
                } else {
                    // 永久拒绝，显示引导去设置页面
                    showGotoSettingDialog(activity,
                            allPermissions, deniedPermissions, callback);
                }
                return;
            }
        }

        // 显示权限被拒绝的提示
        String permissionHint = getDeniedPermissionHint(activity, deniedPermissions);
        HToast.show(permissionHint);
    }

    /**
     * 获取禁用权限对应的提示文案
     */
    private String getDeniedPermissionHint(Activity activity, ArrayList<IPermission> deniedPermissions) {
        // Background location and background body sensors get their own text only when they are
        // the sole denied permission.
        if (deniedPermissions.size() == 1) {
            IPermission permission = deniedPermissions.get(0);
            if (PermissionUtils.equalsPermission(permission,
                    android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                CharSequence option;
                // getBackgroundPermissionOptionLabel exists from Android 11 (R). On older
                // versions, or when it returns empty, a default label resource fills the same
                // placeholder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                        !TextUtils.isEmpty(option = activity.getPackageManager().getBackgroundPermissionOptionLabel())) {
                    return activity.getString(R.string.common_permission_background_location_fail_hint, option.toString());
                } else {
                    return activity.getString(R.string.common_permission_background_location_fail_hint,
                            activity.getString(R.string.common_permission_background_default_option_label));
                }
            } else if (PermissionUtils.equalsPermission(permission.getPermissionName(),
                    android.Manifest.permission.BODY_SENSORS_BACKGROUND)) {
                CharSequence option;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                        !TextUtils.isEmpty(option = activity.getPackageManager().getBackgroundPermissionOptionLabel())) {
                    return activity.getString(R.string.common_permission_background_sensors_fail_hint, option.toString());
                } else {
                    return activity.getString(R.string.common_permission_background_sensors_fail_hint,
                            activity.getString(R.string.common_permission_background_default_option_label));
                }
            }
        }
        ArrayList<String> permissionNames = PermissionNameConvert.getPermissionNames(activity, deniedPermissions);
        // If no names can be derived, the generic hint is used; otherwise the joined names fill
        // the assignment hint.
        return permissionNames.isEmpty() ? activity.getString(R.string.common_permission_fail_hint) : activity.getString(R.string.common_permission_fail_assign_hint, PermissionNameConvert.joinNames(activity, permissionNames));
    }

    /**
     * 显示去设置页面的对话框
     */
    public void showGotoSettingDialog(final Activity activity,
                                      ArrayList<IPermission> allPermissions,
                                      ArrayList<IPermission> deniedPermissions,
                                      OnPermissionCallback callback) {
        // On a finishing or destroyed activity no dialog is shown, and the user gets no hint for
        // the denial.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ArrayList<String> permissionNames = PermissionNameConvert.getPermissionNames(activity, deniedPermissions);
        String permissionHint = permissionNames.isEmpty() ? activity.getString(R.string.common_permission_manual_fail_hint) : activity.getString(R.string.common_permission_manual_assign_fail_hint, PermissionNameConvert.joinNames(activity, permissionNames));
        // Not cancelable, so the user must choose a button. The negative button gets
        // ButtonClickListener with code 2 and this interceptor. The positive button gets
        // GotoSettingsListener with both lists and the callback.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.common_permission_alert)
                .setMessage(permissionHint)
                .setCancelable(false)
                .setNegativeButton(R.string.common_permission_denied, new ButtonClickListener(2, this))
                .setPositiveButton(R.string.common_permission_goto_setting_page,
                        new GotoSettingsListener(this, activity, deniedPermissions, allPermissions, callback, 0))
                .show();
    }
}
