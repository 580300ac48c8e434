/*
 * Runnable that delivers an object argument and two long values to one of three listeners. Kind 0
 * goes to a request listener's onStarted() with request metadata. Kind 1 goes to an audio renderer
 * listener as a decoder-initialized event, and any other kind goes to a video renderer listener
 * the same way.
 */
package androidx.camera.camera2.impl;

import androidx.camera.camera2.pipe.Request;
import androidx.camera.camera2.pipe.RequestMetadata;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class StartedOrDecoderInitializedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final long c;
    public final long d;

    /**
     * Parameter order differs from field order: ts goes to c and size goes to d, and every target
     * receives c then d.
     */
    public StartedOrDecoderInitializedRunnable(int kind, long ts, long size, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.c = ts;
        this.d = size;
    }

    @Override
    public final void run() {
        Object arg = this.argument;
        Object t = this.target;
        switch (this.kind) {
            case 0:
                RequestMetadata meta = (RequestMetadata) arg;
                LibraryMembers.call((Request.Listener) t, "onStarted-uGKBvU4", meta, c, d);
                break;
            case 1:
                AudioRendererEventListener.EventDispatcher audioDispatcher = (AudioRendererEventListener.EventDispatcher) t;
                // getClass() throws NullPointerException if the audio dispatcher is null, before
                // its listener is read.
                audioDispatcher.getClass();
                AudioRendererEventListener listener = (AudioRendererEventListener) LibraryMembers.field(audioDispatcher, "listener");
                listener.onAudioDecoderInitialized((String) arg, c, d);
                break;
            default:
                // For both decoder kinds, Media3 receives c and d as the initialized timestamp and
                // the initialization duration.
                VideoRendererEventListener.EventDispatcher dispatcher = (VideoRendererEventListener.EventDispatcher) t;
                String decoderName = (String) arg;
                // Same null check as the audio branch, applied to the video dispatcher.
                dispatcher.getClass();
                ((VideoRendererEventListener) LibraryMembers.field(dispatcher, "listener"))
                        .onVideoDecoderInitialized(decoderName, c, d);
                break;
        }
    }
}
