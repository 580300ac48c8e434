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
    public final CameraUseCaseAdapter.CaptureCallbackContainer c;
    public final CameraCaptureSession d;
    public final CaptureRequest e;
    public final CaptureResult f;

    public CaptureProgressedRunnable(CameraUseCaseAdapter.CaptureCallbackContainer container, CameraCaptureSession session, CaptureRequest request, CaptureResult result, int kind) {
        this.kind = kind;
        this.c = container;
        this.d = session;
        this.e = request;
        this.f = result;
    }

    @Override
    public final void run() {
        // Both kinds make the same onCaptureProgressed call with the same arguments, so the kind
        // value does not change behaviour.
        if (this.kind == 0) {
            c.getCaptureCallback().onCaptureProgressed(d, e, f);
        } else {
            c.getCaptureCallback().onCaptureProgressed(d, e, f);
        }
    }
}
