/*
 * Runnable that turns request metadata into an int through the callback map's j(), then passes it
 * to the capture callback's e() for kind 0 or a() for any other kind.
 */
package androidx.camera.camera2.impl;

import androidx.camera.camera2.pipe.RequestMetadata;
import androidx.camera.core.impl.CameraCaptureCallback;

public final class d implements Runnable {
    public final int b;
    public final CameraCaptureCallback c;
    public final CameraCallbackMap d;
    public final RequestMetadata e;

    public d(CameraCaptureCallback callback, CameraCallbackMap map, RequestMetadata metadata, int kind) {
        this.b = kind;
        this.c = callback;
        this.d = map;
        this.e = metadata;
    }

    @Override
    public final void run() {
        if (this.b == 0) {
            // The lookup runs when the runnable executes, not when it is built, so it sees the
            // map's state at delivery time.
            int token = this.d.j(this.e);
            this.c.e(token);
        } else {
            int token = this.d.j(this.e);
            this.c.a(token);
        }
    }
}
