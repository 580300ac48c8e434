/*
 * Runnable that delivers one request-metadata event to a request listener: onRequestSequenceCreated() for
 * kind 0, onRequestSequenceSubmitted() for kind 1, and onRequestSequenceAborted() for any other kind.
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
        // Any kind other than 0 or 1, including negative values, falls through to onRequestSequenceAborted().
        switch (this.b) {
            case 0:
                c.onRequestSequenceCreated(d);
                break;
            case 1:
                c.onRequestSequenceSubmitted(d);
                break;
            default:
                c.onRequestSequenceAborted(d);
                break;
        }
    }
}
