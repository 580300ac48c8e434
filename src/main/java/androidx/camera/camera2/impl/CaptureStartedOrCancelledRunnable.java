/*
 * Runnable that turns request metadata into its capture config id, then passes it to the capture
 * callback's onCaptureStarted() for kind 0 or onCaptureCancelled() for any other kind.
 */
package androidx.camera.camera2.impl;

import androidx.camera.camera2.pipe.RequestMetadata;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.TagBundle;

public final class CaptureStartedOrCancelledRunnable implements Runnable {
    public final int kind;
    public final CameraCaptureCallback callback;
    public final CameraCallbackMap callbackMap;
    public final RequestMetadata metadata;

    public CaptureStartedOrCancelledRunnable(CameraCaptureCallback callback, CameraCallbackMap map, RequestMetadata metadata, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.callbackMap = map;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            // The lookup runs when the runnable executes, not when it is built.
            int token = captureConfigId(this.metadata);
            this.callback.onCaptureStarted(token);
        } else {
            int token = captureConfigId(this.metadata);
            this.callback.onCaptureCancelled(token);
        }
    }

    /**
     * The capture config id that CameraX tags the request with, -1 when it has none: the callback
     * map's own lookup is private, so it is read here from the same tag.
     */
    static int captureConfigId(RequestMetadata metadata) {
        TagBundle tags = metadata.get(TagsKt.getCAMERAX_TAG_BUNDLE());
        Object id = tags == null ? null : tags.getTag(CaptureConfig.CAPTURE_CONFIG_ID_TAG_KEY);
        return id instanceof Integer ? (Integer) id : -1;
    }
}
