/*
 * Runnable that delivers one deferred callback, built from a target, an object argument and a
 * long. The kind code picks the callback: a capture sequence completion, a request listener event,
 * or a video renderer's first-frame event.
 */
package androidx.camera.camera2.impl;

import android.hardware.camera2.CameraCaptureSession;

import androidx.camera.camera2.adapter.CameraUseCaseAdapter;
import androidx.camera.camera2.pipe.Request;
import androidx.camera.camera2.pipe.RequestMetadata;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class SequenceCompletedOrFirstFrameRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final long longArgument;

    public SequenceCompletedOrFirstFrameRunnable(Object target, Object argument, long timestamp, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.longArgument = timestamp;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 reports sequence completion with a fixed sequence id of -1, and the stored
            // long is passed as the frame number.
            case 0:
                ((CameraUseCaseAdapter.CaptureCallbackContainer) target).getCaptureCallback().onCaptureSequenceCompleted(
                        (CameraCaptureSession) argument, -1, longArgument);
                break;
            // Kind 1 passes the argument as request metadata, together with the long as the frame
            // number, to the listener's onRequestSequenceCompleted.
            case 1:
                LibraryMembers.call((Request.Listener) target, "onRequestSequenceCompleted-RuT0dZU", (RequestMetadata) argument, longArgument);
                break;
            default:
                VideoRendererEventListener.EventDispatcher dispatcher = (VideoRendererEventListener.EventDispatcher) target;
                // getClass() throws NullPointerException if the dispatcher is null, before its
                // listener is used.
                dispatcher.getClass();
                ((VideoRendererEventListener) LibraryMembers.field(dispatcher, "listener")).onRenderedFirstFrame(argument, longArgument);
                break;
        }
    }
}
