/*
 * Turns raw device orientation readings into requested screen orientations by reading and updating
 * the flags of a shared OrientationController. Readings fall into three bands: 0–30 or 330 and
 * above, 230–310, and 31–94, which map to states 0, 1 and 2. Outside a pending change, a band that
 * differs from the current state requests a new orientation through the controller. While a change
 * is pending, a band only settles the state and lock flags. Readings in other ranges, such as
 * 95–229 or 311–329, change nothing.
 */
package net.dravator.miniprogram;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

public final class AutoRotateListener extends OrientationEventListener {
    public final OrientationController controller;
    public final Context context;

    public AutoRotateListener(OrientationController controller, Context applicationContext, Context context) {
        super(applicationContext);
        this.controller = controller;
        this.context = context;
    }

    @Override
    public final void onOrientationChanged(int rawOrientation) {
        // With system auto-rotate off, readings are still honoured only when the controller is
        // user-locked in a nonzero state, for example after ScreenOrientationCallback has locked
        // landscape.
        if (Settings.System.getInt(this.context.getContentResolver(), "accelerometer_rotation", 0) != 1
                && (!this.controller.userLocked || this.controller.orientationState == 0)) {
            return;
        }

        OrientationController controller = this.controller;
        // A reading of -1 (orientation unknown) matches none of the bands.
        if ((rawOrientation >= 0 && rawOrientation <= 30) || rawOrientation >= 330) {
            if (controller.pendingChange) {
                if (controller.orientationState <= 0 || controller.forcedChange) {
                    controller.manuallyLocked = true;
                    controller.pendingChange = false;
                    controller.orientationState = 0;
                }
            } else if (controller.orientationState > 0) {
                // Turning back upright requests portrait (1) only when there is no user lock. With
                // a lock, the landscape state is kept and only the pending flag is cleared.
                if (!controller.userLocked) {
                    controller.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    controller.orientationState = 0;
                }
                controller.pendingChange = false;
            }
        } else if (rawOrientation >= 230 && rawOrientation <= 310) {
            if (controller.pendingChange) {
                // While a change is pending, this band takes effect only if the state already
                // matches or a manual lock is set. It then records a forced change instead of
                // requesting an orientation.
                if (controller.orientationState != 1 && !controller.manuallyLocked) {
                    return;
                }
                controller.forcedChange = true;
                controller.pendingChange = false;
                controller.orientationState = 1;
            } else if (controller.orientationState != 1) {
                // Requests landscape (0) and remembers state 1, so repeated readings in this band
                // do not request it again.
                controller.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                controller.orientationState = 1;
                controller.pendingChange = false;
            }
        } else if (rawOrientation > 30 && rawOrientation < 95) {
            if (controller.pendingChange) {
                if (controller.orientationState != 2 && !controller.manuallyLocked) {
                    return;
                }
                controller.forcedChange = true;
                controller.pendingChange = false;
                controller.orientationState = 2;
            } else if (controller.orientationState != 2) {
                // Value 8 requests reverse landscape, which is tracked as state 2.
                controller.setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                controller.orientationState = 2;
                controller.pendingChange = false;
            }
        }
    }
}
