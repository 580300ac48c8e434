/*
 * Shows the explanation of a running request as a popup at the top of the activity.
 */
package com.dravator.basic.common.permission;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

/**
 * A Runnable so it can be posted to run later, when the activity may already be gone.
 */
final class DelayedShowTask implements Runnable {
    private final PermissionDescription description;
    private final Activity activity;
    private final List<IPermission> permissions;

    DelayedShowTask(PermissionDescription description, Activity activity, List<IPermission> permissions) {
        this.description = description;
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void run() {
        // Showing a popup over a finishing or destroyed activity's window can fail with
        // BadTokenException, so the task does nothing then.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        TextView text = new TextView(activity);
        text.setText(description.buildMessage(activity, permissions));
        text.setBackgroundColor(Color.WHITE);
        // 16 dp in pixels, truncated by the cast: density 2.0 gives 32, density 1.33 gives 21.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        PopupWindow popupWindow = new PopupWindow(text, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width and as tall as the text, at the top edge of the decor view.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        // The only reference to the popup kept once run returns.
        description.popupWindow = popupWindow;
    }
}
