/*
 * Touch listener standing for several views, the kind picking the branch. Kind 6 is the camera
 * preview of a BaseCameraScan: every touch goes to the pinch-zoom detector, and a short single
 * tap focuses and meters the bound camera on the tapped point. The touch is always consumed, so
 * the preview keeps receiving the rest of the gesture.
 */
package com.dravator.basic.core.widget.comment;

import android.view.MotionEvent;
import android.view.View;

import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;

import com.dravator.zxing.BaseCameraScan;

public final class TouchDispatcher implements View.OnTouchListener {
    /**
     * Longest press, in milliseconds, that still counts as a tap.
     */
    private static final long TAP_TIMEOUT = 150;

    private final int kind;
    private final Object target;

    public TouchDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (kind != 6) {
            return false;
        }
        BaseCameraScan scan = (BaseCameraScan) target;
        scan.zoomDetector.onTouchEvent(event);
        if (event.getPointerCount() == 1) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                scan.lastTimestamp = event.getEventTime();
            } else if (action == MotionEvent.ACTION_UP && event.getEventTime() - scan.lastTimestamp < TAP_TIMEOUT
                    && scan.lifecycleCamera != null) {
                MeteringPoint point = scan.previewView.getMeteringPointFactory().createPoint(event.getX(), event.getY());
                scan.lifecycleCamera.getCameraControl().startFocusAndMetering(new FocusMeteringAction.Builder(point).build());
            }
        }
        return true;
    }
}
