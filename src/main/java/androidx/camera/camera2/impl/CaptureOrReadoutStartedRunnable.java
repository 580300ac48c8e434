/*
 * Runnable that forwards a capture-started or readout-started event to the framework capture
 * callback held in a use-case adapter container. Kind 0 selects onCaptureStarted, and any other
 * kind selects onReadoutStarted.
 */
package androidx.camera.camera2.impl;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.adapter.CameraUseCaseAdapter;

public final class CaptureOrReadoutStartedRunnable implements Runnable {
    public final int kind;
    public final CameraUseCaseAdapter.CaptureCallbackContainer c;
    public final CameraCaptureSession d;
    public final CaptureRequest e;
    public final long f;
    public final long g;

    public CaptureOrReadoutStartedRunnable(CameraUseCaseAdapter.CaptureCallbackContainer container, CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber, int kind) {
        this.kind = kind;
        this.c = container;
        this.d = session;
        this.e = request;
        this.f = timestamp;
        this.g = frameNumber;
    }

    @Override
    public final void run() {
        // Both branches pass session, request, timestamp and frame number in the same order; only
        // the callback method differs.
        if (this.kind == 0) {
            this.c.getCaptureCallback().onCaptureStarted(this.d, this.e, this.f, this.g);
        } else {
            this.c.getCaptureCallback().onReadoutStarted(this.d, this.e, this.f, this.g);
        }
    }
}
