/*
 * The app's merged runnable in a library package (kind 2): tells an audio output's listeners that
 * its track was released, when run on the listeners' thread.
 */
package androidx.media3.exoplayer.audio;

import androidx.annotation.Nullable;
import androidx.media3.common.util.ListenerSet;

public final class ReleasedListenersRunnable implements Runnable {
    public final int kind;
    public final ListenerSet<AudioOutput.Listener> listeners;

    public ReleasedListenersRunnable(int kind, @Nullable ListenerSet<AudioOutput.Listener> listeners) {
        this.kind = kind;
        this.listeners = listeners;
    }

    @Override
    public void run() {
        if (listeners.isRunningOnCorrectThread()) {
            listeners.sendEvent(AudioOutput.Listener::onReleased);
        }
    }
}
