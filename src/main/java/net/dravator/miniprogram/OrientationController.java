/*
 * Holds the orientation state shared with AutoRotateListener and applies requested orientations to
 * an activity held through a weak reference. The constructor seeds the state from the display's
 * current rotation, then creates and enables the sensor listener. From then on, the listener reads
 * and rewrites these public flags on every reading. setSensorEnabled pauses or resumes that
 * listener.
 */
package net.dravator.miniprogram;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Surface;

import java.lang.ref.WeakReference;

public final class OrientationController {
    /**
     * 0 means upright, and 1 and 2 mean the two landscape sides, as assigned by
     * AutoRotateListener.
     */
    public int orientationState;
    public boolean forcedChange;
    public boolean userLocked;
    public AutoRotateListener listener;
    public boolean manuallyLocked;
    public boolean pendingChange;
    /**
     * The activity is held weakly, so once it has been collected, setOrientation silently does
     * nothing.
     */
    public final WeakReference activityRef;
    public final OrientationThresholds rotationHelper;

    public OrientationController(Activity activity) {
        this.orientationState = 0;
        this.pendingChange = false;
        this.forcedChange = false;
        this.userLocked = false;
        this.activityRef = new WeakReference(activity);
        this.rotationHelper = new OrientationThresholds();

        if (this.orientationState == 0) {
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            // Display rotation 0 maps to state 0 and rotation 3 maps to state 2. Rotations 1 and 2
            // both map to state 1.
            if (rotation == Surface.ROTATION_0) {
                this.orientationState = 0;
            } else if (rotation == Surface.ROTATION_270) {
                this.orientationState = 2;
            } else {
                this.orientationState = 1;
            }
        }

        Activity activity2 = (Activity) this.activityRef.get();

        if (activity2 != null) {
            Context applicationContext = activity2.getApplicationContext();

            this.listener = new AutoRotateListener(this, applicationContext, applicationContext);
            this.listener.enable();
        }
    }

    /**
     * Relies on the listener created in the constructor.
     */
    public final void setSensorEnabled(boolean enabled) {
        if (enabled) {
            this.listener.enable();
        } else {
            this.listener.disable();
        }
    }

    public final void setOrientation(int orientation) {
        Activity activity = (Activity) this.activityRef.get();
        if (activity != null) {
            try {
                activity.setRequestedOrientation(orientation);
            } catch (IllegalStateException e) {
                // On API levels 26 and 27, an IllegalStateException from setRequestedOrientation
                // is swallowed without a stack trace. On other levels it is printed.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                    e.toString();
                } else {
                    e.printStackTrace();
                }
            }
        }
    }
}
