/*
 * Listens for BaseCameraScan to two things. Pinches on the preview (ZxingZoomGestureDetector)
 * scale the bound camera's zoom ratio, kept within the camera's range. Light readings
 * (AmbientLightManager) show the overlay view, the torch button, when it is dark, and hide it
 * when it is bright again unless the torch is on.
 */
package com.dravator.zxing;

import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.LifecycleCamera;

import com.dravator.zxing.manager.AmbientLightManager;

public final class ZoomAndLightListener implements ScaleGestureDetector.OnScaleGestureListener, AmbientLightManager.OnLightListener {
    private final BaseCameraScan scan;

    public ZoomAndLightListener(BaseCameraScan scan) {
        this.scan = scan;
    }

    private ZoomState zoomState() {
        LifecycleCamera camera = scan.lifecycleCamera;
        return camera != null ? camera.getCameraInfo().getZoomState().getValue() : null;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        ZoomState state = zoomState();
        if (state == null) {
            return false;
        }
        scan.zoomStart = state.getZoomRatio();
        scan.zoomCurrent = scan.zoomStart;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        ZoomState state = zoomState();
        if (state == null) {
            return false;
        }
        float ratio = scan.zoomCurrent * detector.getScaleFactor();
        scan.zoomCurrent = Math.max(state.getMinZoomRatio(), Math.min(ratio, state.getMaxZoomRatio()));
        scan.lifecycleCamera.getCameraControl().setZoomRatio(scan.zoomCurrent);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public void onLightChanged(boolean dark, float lux) {
        View overlayView = scan.overlayView;
        if (overlayView == null) {
            return;
        }
        if (dark) {
            overlayView.setVisibility(View.VISIBLE);
        } else if (!scan.isTorchOn()) {
            overlayView.setVisibility(View.INVISIBLE);
        }
    }
}
