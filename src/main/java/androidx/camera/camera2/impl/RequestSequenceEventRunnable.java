/*
 * Runnable that delivers one request-metadata event to a request listener: onRequestSequenceCreated() for
 * kind 0, onRequestSequenceSubmitted() for kind 1, and onRequestSequenceAborted() for any other kind.
 */
package androidx.camera.camera2.impl;

import androidx.camera.camera2.pipe.Request;
import androidx.camera.camera2.pipe.RequestMetadata;

public final class RequestSequenceEventRunnable implements Runnable {
    public final int kind;
    public final Request.Listener listener;
    public final RequestMetadata metadata;

    public RequestSequenceEventRunnable(Request.Listener listener, RequestMetadata metadata, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        // Any kind other than 0 or 1, including negative values, falls through to onRequestSequenceAborted().
        switch (this.kind) {
            case 0:
                listener.onRequestSequenceCreated(metadata);
                break;
            case 1:
                listener.onRequestSequenceSubmitted(metadata);
                break;
            default:
                listener.onRequestSequenceAborted(metadata);
                break;
        }
    }
}
