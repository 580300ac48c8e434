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
    public final CameraUseCaseAdapter.CaptureCallbackContainer container;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    public final long timestamp;
    public final long frameNumber;

    public CaptureOrReadoutStartedRunnable(CameraUseCaseAdapter.CaptureCallbackContainer container, CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber, int kind) {
        this.kind = kind;
        this.container = container;
        this.session = session;
        this.request = request;
        this.timestamp = timestamp;
        this.frameNumber = frameNumber;
    }

    @Override
    public final void run() {
        // Both branches pass session, request, timestamp and frame number in the same order; only
        // the callback method differs.
        if (this.kind == 0) {
            this.container.getCaptureCallback().onCaptureStarted(this.session, this.request, this.timestamp, this.frameNumber);
        } else {
            this.container.getCaptureCallback().onReadoutStarted(this.session, this.request, this.timestamp, this.frameNumber);
        }
    }
}
