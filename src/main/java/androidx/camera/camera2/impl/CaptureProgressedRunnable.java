/*
 * Runnable that forwards a partial capture result, with its session and request, to the framework
 * capture callback inside a use-case adapter container.
 */
package androidx.camera.camera2.impl;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

import androidx.camera.camera2.adapter.CameraUseCaseAdapter;

public final class CaptureProgressedRunnable implements Runnable {
    public final int kind;
    public final CameraUseCaseAdapter.CaptureCallbackContainer container;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    public final CaptureResult result;

    public CaptureProgressedRunnable(CameraUseCaseAdapter.CaptureCallbackContainer container, CameraCaptureSession session, CaptureRequest request, CaptureResult result, int kind) {
        this.kind = kind;
        this.container = container;
        this.session = session;
        this.request = request;
        this.result = result;
    }

    @Override
    public final void run() {
        // Both kinds make the same onCaptureProgressed call with the same arguments, so the kind
        // value does not change behaviour.
        if (this.kind == 0) {
            container.getCaptureCallback().onCaptureProgressed(session, request, result);
        } else {
            container.getCaptureCallback().onCaptureProgressed(session, request, result);
        }
    }
}
