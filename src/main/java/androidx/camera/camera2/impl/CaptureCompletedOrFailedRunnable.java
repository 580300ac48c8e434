/*
 * Runnable for capture completion and failure events, with four kinds sharing three object slots
 * whose types change with the kind. Kinds 0 and 2 treat the callback as a use-case adapter
 * container and forward the framework session, request, and result or failure. Kinds 1 and 3 treat
 * the second slot as a callback map, turn the request metadata into an int, and pass it with an
 * adapted result or a failure to the core callback.
 */
package androidx.camera.camera2.impl;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.camera2.adapter.CameraUseCaseAdapter;
import androidx.camera.camera2.adapter.CaptureResultAdapter;
import androidx.camera.camera2.pipe.RequestMetadata;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureFailure;

public final class CaptureCompletedOrFailedRunnable implements Runnable {
    public final int kind;
    public final CameraCaptureCallback callback;
    /**
     * Holds a framework session for kinds 0 and 2 but a callback map for kinds 1 and 3. The casts
     * in run therefore depend on the constructor arguments matching the kind; a mismatch throws
     * ClassCastException.
     */
    public final Object session;
    public final Object request;
    public final Object result;

    public CaptureCompletedOrFailedRunnable(CameraCaptureCallback callback, Object session, Object request, Object result, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.session = session;
        this.request = request;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 needs the callback to actually be a container instance, because it is cast
            // down to reach the wrapped framework callback.
            case 0:
                ((CameraUseCaseAdapter.CaptureCallbackContainer) callback).getCaptureCallback().onCaptureCompleted((CameraCaptureSession) session, (CaptureRequest) request, (TotalCaptureResult) result);
                break;
            case 1:
                RequestMetadata requestMetaKeyed = (RequestMetadata) request;
                // The capture config id is read from the request's tags when the event is delivered.
                int token = CaptureStartedOrCancelledRunnable.captureConfigId(requestMetaKeyed);
                CaptureResultAdapter captureResultCallback = (CaptureResultAdapter) result;
                callback.onCaptureCompleted(token, captureResultCallback);
                break;
            // Kind 2 mirrors kind 0, but the third slot holds a framework CaptureFailure.
            case 2:
                ((CameraUseCaseAdapter.CaptureCallbackContainer) callback).getCaptureCallback().onCaptureFailed((CameraCaptureSession) session, (CaptureRequest) request, (CaptureFailure) result);
                break;
            // Kind 3 and any other kind report a failure through the core callback's onCaptureFailed().
            default:
                RequestMetadata requestMetacback = (RequestMetadata) request;
                int token1 = CaptureStartedOrCancelledRunnable.captureConfigId(requestMetacback);
                CameraCaptureFailure captureFailure = (CameraCaptureFailure) result;
                callback.onCaptureFailed(token1, captureFailure);
                break;
        }
    }
}
