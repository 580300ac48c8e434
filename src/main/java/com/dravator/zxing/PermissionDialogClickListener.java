/*
 * Buttons of the dialog BaseCameraScanActivity shows when camera permission was refused: kind 0
 * ("go open") opens the app's settings page, where the permission can be granted (onResume starts
 * the camera on return); kind 1 (cancel) closes the dialog.
 */
package com.dravator.zxing;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    private final BaseCameraScanActivity activity;
    private final int kind;

    public PermissionDialogClickListener(BaseCameraScanActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
        dialog.dismiss();
    }
}
