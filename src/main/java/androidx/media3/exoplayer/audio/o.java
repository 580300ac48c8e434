/*
 * The app's merged runnable in a library package (kind 2): tells an audio output's listeners that
 * its track was released, when run on the listeners' thread.
 */
package androidx.media3.exoplayer.audio;

import androidx.annotation.Nullable;
import androidx.media3.common.util.ListenerSet;

public final class o implements Runnable {
    public final int b;
    public final ListenerSet<AudioOutput.Listener> c;

    public o(int kind, @Nullable ListenerSet<AudioOutput.Listener> listeners) {
        this.b = kind;
        this.c = listeners;
    }

    @Override
    public void run() {
        if (c.isRunningOnCorrectThread()) {
            c.sendEvent(AudioOutput.Listener::onReleased);
        }
    }
}
