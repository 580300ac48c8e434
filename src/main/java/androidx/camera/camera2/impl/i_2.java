/*
 * Runnable that delivers one request-metadata event to a request listener: D() for kind 0, d() for
 * kind 1, and l() for any other kind.
 */
package androidx.camera.camera2.impl;

import androidx.camera.camera2.pipe.Request;
import androidx.camera.camera2.pipe.RequestMetadata;

public final class i_2 implements Runnable {
    public final int b;
    public final Request.Listener c;
    public final RequestMetadata d;

    public i_2(Request.Listener listener, RequestMetadata metadata, int kind) {
        this.b = kind;
        this.c = listener;
        this.d = metadata;
    }

    @Override
    public final void run() {
        // Any kind other than 0 or 1, including negative values, falls through to l().
        switch (this.b) {
            case 0:
                c.D(d);
                break;
            case 1:
                c.d(d);
                break;
            default:
                c.l(d);
                break;
        }
    }
}
