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

public final class b_2 implements Runnable {
    public final int b;
    public final Object d;
    public final Object e;
    public final long c;

    public b_2(Object target, Object argument, long timestamp, int kind) {
        this.b = kind;
        this.d = target;
        this.e = argument;
        this.c = timestamp;
    }

    @Override
    public final void run() {
        long ts = this.c;
        Object arg = this.e;
        Object t = this.d;
        switch (this.b) {
            // Kind 0 reports sequence completion with a fixed sequence id of -1, and the stored
            // long is passed as the frame number.
            case 0:
                ((CameraUseCaseAdapter.CaptureCallbackContainer) t).getCaptureCallback().onCaptureSequenceCompleted(
                        (CameraCaptureSession) arg, -1, ts);
                break;
            // Kind 1 passes the argument as request metadata, together with the long as the frame
            // number, to the listener's onRequestSequenceCompleted.
            case 1:
                LibraryMembers.call((Request.Listener) t, "onRequestSequenceCompleted-RuT0dZU", (RequestMetadata) arg, ts);
                break;
            default:
                VideoRendererEventListener.EventDispatcher dispatcher = (VideoRendererEventListener.EventDispatcher) t;
                // getClass() throws NullPointerException if the dispatcher is null, before its
                // listener is used.
                dispatcher.getClass();
                ((VideoRendererEventListener) LibraryMembers.field(dispatcher, "listener")).onRenderedFirstFrame(arg, ts);
                break;
        }
    }
}
