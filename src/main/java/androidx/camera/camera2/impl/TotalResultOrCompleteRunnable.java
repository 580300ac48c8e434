/*
 * Runnable that passes request metadata, a frame number and frame info to a request listener,
 * calling onTotalCaptureResult() for kind 0 and onComplete() for any other kind.
 */
package androidx.camera.camera2.impl;

import androidx.camera.camera2.pipe.FrameInfo;
import androidx.camera.camera2.pipe.Request;
import androidx.camera.camera2.pipe.RequestMetadata;
import androidx.camera.camera2.pipe.compat.AndroidFrameInfo;

public final class TotalResultOrCompleteRunnable implements Runnable {
    public final int kind;
    public final Request.Listener listener;
    public final RequestMetadata metadata;
    /**
     * Stored as given at construction and passed unchanged as the second argument to whichever
     * listener method runs.
     */
    public final long frameNumber;
    public final AndroidFrameInfo frameInfo;

    public TotalResultOrCompleteRunnable(Request.Listener listener, RequestMetadata metadata, long frameNumber, AndroidFrameInfo frameInfo, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.metadata = metadata;
        this.frameNumber = frameNumber;
        this.frameInfo = frameInfo;
    }

    @Override
    public final void run() {
        // The locals only copy fields; both branches send the same three values in the same order,
        // so only the listener method differs.
        switch (this.kind) {
            case 0:
                RequestMetadata meta = this.metadata;
                AndroidFrameInfo info = this.frameInfo;
                call("onTotalCaptureResult-CcXjc1I", meta, info);
                break;
            default:
                RequestMetadata meta1 = this.metadata;
                AndroidFrameInfo info1 = this.frameInfo;
                call("onComplete-CcXjc1I", meta1, info1);
                break;
        }
    }

    /**
     * The frame number is a Kotlin value class, so these listener methods have JVM names that Java
     * source cannot spell; they are called by those names.
     */
    private void call(String method, RequestMetadata meta, AndroidFrameInfo info) {
        try {
            Request.Listener.class.getMethod(method, RequestMetadata.class, long.class, FrameInfo.class)
                    .invoke(listener, meta, frameNumber, info);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
