/*
 * Explains why permissions are requested, choosing one of two ways for each request in askWhetherRequestPermission. In
 * portrait, when getPermissionPageType returns OPAQUE_ACTIVITY for none of the permissions, the request is dispatched
 * at once, and onRequestPermissionStart then schedules a delayed explanation task on the handler with lock as the token.
 * Otherwise a blocking dialog is shown, with dispatchRunnable on the positive button and
 * superDispatchRunnable on the negative one. onRequestPermissionEnd cancels any pending task and closes the popup and
 * the dialog. buildMessage picks the text: a custom message first, then camera, location and
 * storage texts, then a list of permission names.
 */
package com.dravator.basic.common.permission;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.permissions.OnPermissionDescription;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionPageType;
import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.tools.PermissionTaskHandler;
import com.hjq.permissions.tools.PermissionUtils;
import com.dravator.basic.common.R;
import com.dravator.basic.common.service.ConfigService;
import com.dravator.basic.common.utils.Logger;

import java.util.List;

/**
 * 权限读取说明配置类
 */
final class PermissionDescription implements OnPermissionDescription {

    /**
     * popupWindow is only dismissed and cleared in this class. The dialog is replaced on each request,
     * and onRequestPermissionEnd clears both.
     */
    public AlertDialog dialog;
    public PopupWindow popupWindow;
    /**
     * Token for the delayed task posted in onRequestPermissionStart, so onRequestPermissionEnd removes exactly those callbacks from the shared
     * handler.
     */
    public final Object lock = new Object();
    public final String customMessage;
    /**
     * Set in askWhetherRequestPermission and read in onRequestPermissionStart, which runs after it
     * for the same request. It decides whether the
     * delayed explanation is scheduled at all.
     */
    public boolean showRationale;

    public PermissionDescription(String customMessage) {
        this.customMessage = customMessage;
    }

    @Override
    public void askWhetherRequestPermission(Activity activity, List<IPermission> permissions,
                  final Runnable dispatchRunnable,
                  final Runnable superDispatchRunnable) {

        // 竖屏且没有需要不透明页面的权限时，直接请求并在顶部弹出说明
        showRationale = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                permissions.stream()
                        .noneMatch(permission -> permission.getPermissionPageType(activity) == PermissionPageType.OPAQUE_ACTIVITY);

        // In this branch no dialog appears before the request; the explanation can only come
        // later, through onRequestPermissionStart.
        if (showRationale) {
            dispatchRunnable.run();
            return;
        }
        // 权限说明
        String message = buildMessage(activity, permissions);
        // A dialog left from an earlier request is dismissed first, so two explanations never
        // stack.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = null;

        // A finishing or destroyed activity cannot host a dialog, so superDispatchRunnable, the
        // negative-button path, runs directly.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.common_permission_description)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.common_permission_granted, new ButtonClickListener(0, dispatchRunnable))
                    .setNegativeButton(R.string.common_permission_denied, new ButtonClickListener(1, superDispatchRunnable))
                    .create();
            dialog.show();
        } else {
            superDispatchRunnable.run();
        }
    }

    @Override
    public void onRequestPermissionStart(Activity activity, List<IPermission> permissions) {

        if (!showRationale){
            return;
        }

        // Scheduled 300 ms ahead on the uptime clock. A call to onRequestPermissionEnd before then removes it by the
        // lock token, so it is never shown.
        PermissionTaskHandler.HANDLER.postAtTime(new DelayedShowTask(this, activity, permissions), lock,
                SystemClock.uptimeMillis() + 300L);
    }

    @Override
    public void onRequestPermissionEnd(Activity activity, List<IPermission> permissions) {
        PermissionTaskHandler.HANDLER.removeCallbacksAndMessages(lock);

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public String buildMessage(Activity activity, List<IPermission> permissions) {
        // A non-empty customMessage, which PermissionInterceptor passes from its description
        // field, wins over every permission-specific text.
        if (!TextUtils.isEmpty(customMessage)) {
            // 优先使用自定义说明文案
            return customMessage;
        }
        List<IPermission> permissionList = XXPermissions.getDeniedPermissions(activity, permissions);

        // The checks run in priority order: camera, then any location permission, then any storage
        // or media permission. A request for camera plus fine location therefore gets the camera
        // text only.
        if (PermissionUtils.containsPermission(permissionList, android.Manifest.permission.CAMERA)) {
            // 相机权限
            return activity.getString(
                    R.string.common_permission_message_camera);
        }

        if (PermissionUtils.containsPermission(permissionList, android.Manifest.permission.ACCESS_FINE_LOCATION) ||
                PermissionUtils.containsPermission(permissionList, android.Manifest.permission.ACCESS_COARSE_LOCATION) ||
                PermissionUtils.containsPermission(permissionList, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            return getRationaleText(activity, true);
        }

        if (PermissionUtils.containsPermission(permissionList, android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                PermissionUtils.containsPermission(permissionList, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                PermissionUtils.containsPermission(permissionList, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE) ||
                PermissionUtils.containsPermission(permissionList, android.Manifest.permission.READ_MEDIA_IMAGES) ||
                PermissionUtils.containsPermission(permissionList, android.Manifest.permission.READ_MEDIA_VIDEO) ||
                PermissionUtils.containsPermission(permissionList, android.Manifest.permission.READ_MEDIA_AUDIO)) {
            return getRationaleText(activity, false);
        }

        // Fallback for all other permissions: their display names are joined into the generic
        // message.
        return activity.getString(R.string.common_permission_message,
                PermissionNameConvert.joinNames(activity, PermissionNameConvert.getPermissionNames(activity, permissionList)));
    }

    /**
     * A rationale configured through ConfigService overrides the built-in string. A missing
     * service, empty text or any exception during lookup falls back to the location or storage
     * resource string.
     */
    public static String getRationaleText(Activity activity, boolean isLocation) {
        try {
            ConfigService configService = ARouter.getInstance().navigation(ConfigService.class);
            if (configService != null) {
                String configuredRationale = isLocation
                        ? configService.getLocationPermissionRationale()
                        : configService.getStoragePermissionRationale();
                if (!TextUtils.isEmpty(configuredRationale)) {
                    return configuredRationale;
                }
            }
        } catch (Exception e) {
            Logger.e(e, "读取权限说明配置失败，使用默认文案");
        }
        return activity.getString(isLocation
                ? R.string.common_permission_message_location
                : R.string.common_permission_message_storage);
    }
}
