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

public final class e_2 implements Runnable {
    public final int b;
    public final CameraCaptureCallback c;
    /**
     * Holds a framework session for kinds 0 and 2 but a callback map for kinds 1 and 3. The casts
     * in run therefore depend on the constructor arguments matching the kind; a mismatch throws
     * ClassCastException.
     */
    public final Object d;
    public final Object e;
    public final Object f;

    public e_2(CameraCaptureCallback callback, Object session, Object request, Object result, int kind) {
        this.b = kind;
        this.c = callback;
        this.d = session;
        this.e = request;
        this.f = result;
    }

    @Override
    public final void run() {
        switch (this.b) {
            // Kind 0 needs the callback to actually be a container instance, because it is cast
            // down to reach the wrapped framework callback.
            case 0:
                ((CameraUseCaseAdapter.CaptureCallbackContainer) c).getCaptureCallback().onCaptureCompleted((CameraCaptureSession) d, (CaptureRequest) e, (TotalCaptureResult) f);
                break;
            case 1:
                RequestMetadata requestMetaKeyed = (RequestMetadata) e;
                // The capture config id is read from the request's tags when the event is delivered.
                int token = androidx.camera.camera2.impl.d.captureConfigId(requestMetaKeyed);
                CaptureResultAdapter captureResultCallback = (CaptureResultAdapter) f;
                c.onCaptureCompleted(token, captureResultCallback);
                break;
            // Kind 2 mirrors kind 0, but the third slot holds a framework CaptureFailure.
            case 2:
                ((CameraUseCaseAdapter.CaptureCallbackContainer) c).getCaptureCallback().onCaptureFailed((CameraCaptureSession) d, (CaptureRequest) e, (CaptureFailure) f);
                break;
            // Kind 3 and any other kind report a failure through the core callback's onCaptureFailed().
            default:
                RequestMetadata requestMetacback = (RequestMetadata) e;
                int token1 = androidx.camera.camera2.impl.d.captureConfigId(requestMetacback);
                CameraCaptureFailure captureFailure = (CameraCaptureFailure) f;
                c.onCaptureFailed(token1, captureFailure);
                break;
        }
    }
}
