/*
 * The app's media player wrapper: a step the player puts off (posted through TaskDispatcher kind
 * 28) runs when runDelayedTask is called.
 */
package com.dravator.aliplayer;

public class AliMediaPlayer {
    private final Runnable delayedTask;

    public AliMediaPlayer(Runnable delayedTask) {
        this.delayedTask = delayedTask;
    }

    public void runDelayedTask() {
        delayedTask.run();
    }
}
